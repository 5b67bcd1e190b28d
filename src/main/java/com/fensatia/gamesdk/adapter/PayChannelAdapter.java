/*
 * Binds a list of payment channels to a list widget, showing each channel's name and its icon,
 * which ImageLoader loads from a URL. Each row comes from a layout that BzUtils.addRInfo resolves
 * at runtime. Rows are recycled through a ViewHolder kept in the view tag. One highlighted row is
 * tracked by index. Callers set it with setSelectedItem and must then have the list redraw,
 * because getView is the only place the highlight is applied.
 */
package com.fensatia.gamesdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensatia.gamesdk.net.bean.PayChannelData;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ImageLoader;

import java.util.List;

public class PayChannelAdapter extends BaseAdapter {

    private List<PayChannelData> mData;
    private LayoutInflater mInflater;
    private ImageLoader loader;
    private Context mContext;
    /**
     * -1 matches no position, so every row is drawn white until setSelectedItem is called.
     */
    private int selectedItem = -1;


    public PayChannelAdapter(Context mContext, List<PayChannelData> mData) {
        this.mData = mData;
        this.mContext = mContext;
        loader = new ImageLoader(mContext);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        // The row index doubles as the id, so ids change if the list is reordered or items are
        // removed.
        return position;
    }


    public void setSelectedItem(int position) {
        this.selectedItem = position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;

        // When no recycled row is passed in, a new one is inflated and its two child views are
        // cached in a ViewHolder stored as the tag, so later reuse skips the findViewById lookups.
        if (view == null) {
            view = mInflater.inflate(BzUtils.addRInfo("layout", "fensatia_list_pay_item"), null);
            holder = new ViewHolder();
            holder.imageView = view.findViewById(BzUtils.addRInfo("id", "fensatia_iv_pay"));
            holder.textView = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_pay"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.textView.setText(mData.get(position).getPay_name());
        loader.DisplayImage(mData.get(position).getIco_url(), holder.imageView);
        //设置选择项
        if (position == selectedItem) {
            view.setBackgroundColor(mContext.getResources().getColor(BzUtils.addRInfo("color", "fensatia_save")));
            view.setSelected(true);
        } else {
            view.setBackgroundColor(Color.WHITE);
            view.setSelected(false);
        }
        return view;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

}
