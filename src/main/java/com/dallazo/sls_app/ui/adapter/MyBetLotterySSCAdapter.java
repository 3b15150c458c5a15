/*
 * Fills a list view with bet entries, one row per SelectedNumbers item. Each row shows the chosen
 * numbers in a coloured span, plus a line with a play label, bet count and amount. Rows are
 * recycled through a holder kept in the view's tag. Each row's delete icon removes the entry at
 * that row's position from AppTools.list_numbers, then asks the hosting Bet_SSCActivity to refresh
 * its adapter and its text display.
 */
package com.dallazo.sls_app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.SelectedNumbers;
import com.dallazo.sls_app.ui.Bet_SSCActivity;
import com.dallazo.sls_app.utils.AppTools;

import java.util.List;

public class MyBetLotterySSCAdapter extends BaseAdapter{

	private Context context;
	private List<SelectedNumbers> listSchemes;
	private Bet_SSCActivity betActivity;
	
	public MyBetLotterySSCAdapter(Context context, List<SelectedNumbers> listSchemes) {
		this.context = context;
		this.listSchemes = listSchemes;
		// The context is cast so the delete handler can reach the activity's adapter and
		// changeTextShow; the constructor throws ClassCastException if context is any other kind
		// of object.
		betActivity = (Bet_SSCActivity) context;
	}

	@Override
	public int getCount() {
		return listSchemes.size();
	}

	@Override
	public Object getItem(int position) {
		return listSchemes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an entry's id shifts down by one whenever an earlier
		// entry is deleted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;  
		// The three child views are inflated and looked up only when no recycled row is offered;
		// otherwise the holder stored in the tag on that first pass is reused.
		if (convertView == null) {
			holder = new ViewHolder();  
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bet_lv, null);
			holder.iv_delete = (ImageView)convertView.findViewById(R.id.iv_delete);
			holder.tv_show_number = (TextView)convertView.findViewById(R.id.tv_show_number);
			holder.tv_type_count_money = (TextView)convertView.findViewById(R.id.tv_type_count_money);
			convertView.setTag(holder);   
		} else {  
			holder = (ViewHolder)convertView.getTag();  
		}  
		SelectedNumbers num = listSchemes.get(position);
		// Html.fromHtml turns the font tag into a colour span, so the number text shows in the
		// fixed colour #BE0205 rather than the view's own colour.
		Spanned number = Html.fromHtml("<font color='#BE0205'>" + 
				num.getShowLotteryNumber()
				+ "</FONT>");
		holder.tv_show_number.setText(number);
		Log.i("显示号码", "----(" + num.getShowLotteryNumber() + ")---");
		
		Log.i("x", "betAdapter==玩法类型===" + num.getType());
		// Type codes 1 through 11 each pick a fixed label, and the rest of the text is built the
		// same way for all of them: count 3 and money 6 give the label, two spaces, "3注", two
		// spaces, "6元".
		if(num.getType() == 1){
			holder.tv_type_count_money.setText("一星复式" + "  " + num.getCount() + "注" + "  " + listSchemes.get(position).getMoney() + "元");
		}else if(num.getType() == 2){
			holder.tv_type_count_money.setText("二星复式" + "  " + num.getCount() + "注" + "  " + listSchemes.get(position).getMoney() + "元");
		}else if(num.getType() == 3){
			holder.tv_type_count_money.setText("二星组选" + "  " + num.getCount() + "注" + "  " + listSchemes.get(position).getMoney() + "元");
		}else if(num.getType() == 4){
			holder.tv_type_count_money.setText("三星复式" + "  " + num.getCount() + "注" + "  " + listSchemes.get(position).getMoney() + "元");
		}else if(num.getType() == 5){
			holder.tv_type_count_money.setText("三星组三" + "  " + num.getCount() + "注" + "  " + listSchemes.get(position).getMoney() + "元");
		}else if(num.getType() == 6){
			holder.tv_type_count_money.setText("三星组六" + "  " + num.getCount() + "注" + "  " + listSchemes.get(position).getMoney() + "元");
		}else if(num.getType() == 7){
			holder.tv_type_count_money.setText("五星复式" + "  " + num.getCount() + "注" + "  " + listSchemes.get(position).getMoney() + "元");
		}else if(num.getType() == 8){
			holder.tv_type_count_money.setText("五星通选" + "  " + num.getCount() + "注" + "  " + listSchemes.get(position).getMoney() + "元");
		}else if(num.getType() == 9){
			holder.tv_type_count_money.setText("大小单双" + "  " + num.getCount() + "注" + "  " + listSchemes.get(position).getMoney() + "元");
		}else if(num.getType() == 10){
			holder.tv_type_count_money.setText("组三包胆" + "  " + num.getCount() + "注" + "  " + listSchemes.get(position).getMoney() + "元");
		}else if(num.getType() == 11){
			holder.tv_type_count_money.setText("组三和值" + "  " + num.getCount() + "注" + "  " + listSchemes.get(position).getMoney() + "元");
		}
		// position is final, so the listener captures the row index at bind time; a new listener
		// replaces the old one on every bind, which keeps the index current for recycled views.
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entry is removed before notifyDataSetChanged so that the refreshed list and
				// changeTextShow both see the shortened data.
				AppTools.list_numbers.remove(position);
				betActivity.adapter.notifyDataSetChanged();
				betActivity.changeTextShow();
			}
		});
		return convertView;
	}
	/**
	 * Static, so holders keep no reference to the adapter; one is created per inflated row and
	 * cached with setTag.
	 */
	static class ViewHolder {
		private ImageView iv_delete;
		private TextView tv_show_number,tv_type_count_money;
	}

}
