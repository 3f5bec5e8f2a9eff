/*
 * Feeds the pay dialog's list of pay ways, inflating the pay_type_item layout and filling its
 * payTypeName text with each way's name.
 */
package com.tw.velnelin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualatec.sdk.orm.model.PaywayInfo;
import com.tw.velnelin.sdk.tool.Resource;

import java.util.List;

/**
 * Pay ways of the pay dialog, one item each, showing its name.
 */
public class PayTypeAdapter extends BaseAdapter {

	private Context context;
	private List<PaywayInfo> paywayInfos;

	public PayTypeAdapter(Context context, List<PaywayInfo> paywayInfos) {
		this.context = context;
		this.paywayInfos = paywayInfos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows nothing instead of failing.
		return paywayInfos == null ? 0 : paywayInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return paywayInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused and only new rows are inflated. The layout and the id are
		// looked up by name through Resource each time.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(Resource.getLayout(context, "pay_type_item"), parent, false);
		}
		TextView nameTxt = view.findViewById(Resource.getId(context, "payTypeName"));
		nameTxt.setText(paywayInfos.get(position).getPayWayName());
		return view;
	}
}
