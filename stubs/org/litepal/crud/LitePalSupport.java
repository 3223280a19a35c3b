// Stand-in for the LitePal ORM (org.litepal.crud.LitePalSupport): the base of a stored model.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Inserts or updates this model's row. */
    public boolean save() {
        return LitePal.save(this) > 0;
    }
}
