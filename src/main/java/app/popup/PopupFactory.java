/*
 * Static shortcuts that create QuickPopupBuilder instances with preset pixel width and height or
 * WRAP_CONTENT. The list variant puts a BaseAdapter into a list view without dividers or a
 * scrollbar and sets that list as the builder's content.
 */
package app.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.qmuiteam.qmui.widget.QMUIWrapContentListView;

public class PopupFactory {

    /**
     * 创建一个宽高都是 WRAP_CONTENT，为内容布局而服务的 Popup.Builder
     */
    public static QuickPopupBuilder createWrapContent(Context context) {
        return new QuickPopupBuilder(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 创建一个指定宽高的 Popup.Builder
     */
    public static QuickPopupBuilder create(Context context, int devicePixelWidth, int devicePixelHeight) {
        return new QuickPopupBuilder(context, devicePixelWidth, devicePixelHeight);
    }

    /**
     * 创建一个指定宽度，高度为 WRAP_CONTENT 的 Popup.Builder
     */
    public static QuickPopupBuilder createWithWidth(Context context, int devicePixelWidth) {
        return new QuickPopupBuilder(context, devicePixelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 创建一个满足大多数需求的ListPopup
     */
    public static QuickPopupBuilder createListPopup(Context context, int devicePixelWidth, int devicePixelHeight, BaseAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
        // The height is passed to the list view, not to the builder; createWithWidth gives the
        // builder a WRAP_CONTENT height.
        QMUIWrapContentListView listView = new QMUIWrapContentListView(context, devicePixelHeight);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(onItemClickListener);
        // A null divider removes the separators between list items.
        listView.setDivider(null);
        return PopupFactory.createWithWidth(context, devicePixelWidth).setContentView(listView);
    }
}
