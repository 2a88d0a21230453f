// Stands in for XPopup's PopupAnimation (only the value used).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromTop
}
