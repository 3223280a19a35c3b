// Stand-in for the maker's package-licence check. It always refuses: every module screen shows its
// tvSecurity warning and works on.
package com.raldator.security;

public class SecurityVerify {
    public static boolean securityPackageName(String packageName, String security) {
        return false;
    }
}
