package app.baby.ui.helpers;

/**
 * 对话框点击处理器接口
 */

public interface DialogClickHandler {
}
