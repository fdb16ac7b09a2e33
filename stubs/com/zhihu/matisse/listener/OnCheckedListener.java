// Stand-in for Matisse (com.zhihu.android:matisse), not served by any registry.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
