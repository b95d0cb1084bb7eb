/*
 * Implementers receive the clicked ListItem together with its position in the list.
 */
package unnamed;

/**
 * 当前选中项点击内容回调
 */
public interface OnSelectListener {
    void onSelected(ListItem listItem, int position);
}
