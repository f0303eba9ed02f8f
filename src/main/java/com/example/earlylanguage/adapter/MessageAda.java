/*
 * Shows Initials message rows, each with a date, an icon marking it new, read or expired, and a
 * line of text. getView inflates a new row on every call and picks the layout by paidOrMobile.
 * With flag "History" it switches to the history icons and the state text. Validity is a seven-day
 * window from the message's date, compared against nowTime and combined with the "looked" id list
 * kept in shared preferences.
 */
package com.example.earlylanguage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.Initials;
import com.example.earlylanguage.sharepreferences.SharedPrefsStrListUtil;
import com.example.earlylanguage.utils.ContrastType;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAda extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Initials> list;

	private Context context;

	private Long nowTime;
	private boolean paidOrMobile = true;
	private String flag;

	public MessageAda(List<Initials> data, Context context, boolean paidOrMobile, String flag) {
		this.list = data;
		this.paidOrMobile = paidOrMobile;
		this.flag = flag;
		mInflater = LayoutInflater.from(context);
		nowTime = new Date().getTime() / 1000 / 60 / 60 / 24;
		this.context = context;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int index, View convertView, ViewGroup arg2) {
		// Every call inflates a fresh view and ignores convertView, so this ViewHolder serves only
		// the current bind.
		ViewHolder holder = new ViewHolder();
		if (paidOrMobile) {
			convertView = mInflater.inflate(R.layout.message_listview, null);
		} else {
			convertView = mInflater.inflate(R.layout.mbmessage_listview, null);
		}
		holder.tvTime = (TextView) convertView.findViewById(R.id.showtime);
		holder.tvContent = (TextView) convertView.findViewById(R.id.showmsg);
		holder.tvChakan = (TextView) convertView.findViewById(R.id.chakan);

		holder.iconImg = (ImageView) convertView.findViewById(R.id.messsageImg);

		Initials initials = list.get(index);
		String time = initials.getTime();
		if (paidOrMobile) {
			holder.tvTime.setText(time);
		} else {
			// The non-paid layout shows only the part before the first space, such as the date of
			// a "date time" value.
			List<String> list = SplitStringUtil.splitString(time, " ");
			if (list.size() != 0) {
				String firstString = list.get(0);
				holder.tvTime.setText(firstString);
			}
		}
		boolean isInvalid = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int oldTime = 0;
		try {
			Date date = sdf.parse(SplitStringUtil.splitString(initials.getTime(), " ").get(0));
			oldTime = ((int) (date.getTime() / 1000 / 60 / 60 / 24));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// A message is expired once nowTime reaches the creation day plus 7. One created on day
		// 100 is expired on day 107, a day earlier than JuzirenzhiAdapter's >= check. A date that
		// fails to parse leaves oldTime at 0, so the message is expired.
		if (oldTime + 7 > nowTime) {
			isInvalid = false;
		} else {
			isInvalid = true;
		}
		String hasread = initials.getContent();
		if (hasread.equals("y")) {
			if (flag.equals("History")) {
				holder.tvChakan.setVisibility(View.INVISIBLE);
				holder.iconImg.setImageResource(R.mipmap.histoypers);
			} else {
				holder.iconImg.setImageResource(R.mipmap.messageiconnor);
			}

		} else {
			if (flag.equals("History")) {
				holder.iconImg.setImageResource(R.mipmap.histornor);
				holder.tvChakan.setVisibility(View.INVISIBLE);
			} else {
				String id = initials.getPrescriptionID();
				List<String> lookid = SharedPrefsStrListUtil.getStrListValue(context, "looked");
				// An unread, non-history message gets the highlighted icon only while it is still
				// valid and its id is not yet in the "looked" list; otherwise it gets the normal
				// icon.
				if (isInvalid || lookid.contains(id)) {
					holder.iconImg.setImageResource(R.mipmap.messageiconnor);
				} else {
					holder.iconImg.setImageResource(R.mipmap.messageicon);
				}
			}

		}
		String type = initials.getType();
		String typestr = ContrastType.getType(type);
		if (flag.equals("History")) {
			holder.tvContent.setText(initials.getState());
		} else {
			// ContrastType.getType turns the type code into the text inserted into the message.
			holder.tvContent.setText(initials.getTeacherName() + "给您开了一份" + typestr + "康复作业,有效期7天。");
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView tvTime;
		private TextView tvContent;
		private TextView tvChakan;
		private ImageView iconImg;
	}
}
