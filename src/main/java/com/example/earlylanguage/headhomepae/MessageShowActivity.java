/*
 * Shows one of two lists, chosen by the "Date" intent extra: local submission history read from
 * the comitresult table in ComitResultdb.db, or message notifications paged from the server. In
 * message mode, onCreate requests page 1, loadMore requests later pages, and handlerMessage parses
 * each response with josnArrayToInitials into the shared listInitial that MessageAda displays.
 * Tapping a message records its ID under "looked" in shared preferences, reports it as read and
 * routes by its Type through intentActivityTag. Leaving via the back image or back key marks all
 * history rows read in history mode, then opens a home screen picked by paidOrMobile.
 */
package com.example.earlylanguage.headhomepae;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.GouyinMainActivity;
import com.example.earlylanguage.HomePageActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.TestActivity;
import com.example.earlylanguage.adapter.MessageAda;
import com.example.earlylanguage.defineview.LoadMoreListView;
import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.entity.Initials;
import com.example.earlylanguage.essays.ELearnShowListActivity;
import com.example.earlylanguage.jdbc.DBManager;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.phrase.PhraseListShowActivity;
import com.example.earlylanguage.sentence.know.SKonwMainActivity;
import com.example.earlylanguage.sentence.learn.SStudyActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.sharepreferences.SharedPrefsStrListUtil;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.terms.know.TermsKnowActivity;
import com.example.earlylanguage.terms.learn.TermsLearnActivity;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageShowActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
	/**
	 * Entries the adapter shows; josnArrayToInitials appends to and returns this same list, so
	 * every parsed page accumulates here.
	 */
	private List<Initials> listInitial = new ArrayList<Initials>();
	private List<Initials> listInitial1 = new ArrayList<Initials>();
	private Context context;
	private VolleyHttpclient volley;
	private LoadMoreListView listview;
	private MessageAda msgada;
	private DBManager mDbManager;
	private MyDatabaseHelper mDbHelper;
	private ProgressBar pb;
	/**
	 * Value of the "Date" extra; "History" selects the local database mode, any other value
	 * selects server messages.
	 */
	private String flag;
	/**
	 * 1-based page number sent as pn; onCreate uses 1 and loadMore increments it before each
	 * further request.
	 */
	private int index = 1;
	private TextView nodate;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       // paidOrMobile comes from BaseActivity; true forces landscape with messageshow_activity,
       // false uses mbmessageshow_activity.
       if(paidOrMobile){
    	   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	   setContentView(R.layout.messageshow_activity);   
       }else{
    	   setContentView(R.layout.mbmessageshow_activity);	   
       }
		nodate = (TextView) findViewById(R.id.nodates);
		context = this;
		pb = (ProgressBar) findViewById(R.id.progress);
		listview = (LoadMoreListView) findViewById(R.id.msglistview);
		listview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {			
			@Override
			public void onloadMore() {
				loadMore();
			}
		});
		volley = new VolleyHttpclient(context);
		if (getIntent().getExtras() != null) {
			flag = (String) getIntent().getExtras().get("Date");
		}

		TextView text = (TextView) findViewById(R.id.titte);
		if (flag.equals("History")) {
			text.setText("历史记录");
			mDbManager = DBManager.getInstance(context);
			// The helper and mDbManager are only created in history mode, and both back handlers
			// only touch them under the same History check.
			mDbHelper = new MyDatabaseHelper(context, "ComitResultdb.db",
					null, 2);
			String sql = "select * from comitresult";
			Cursor cursor = mDbHelper.getWritableDatabase().rawQuery(sql, null);
			pb.setVisibility(View.GONE);
			if (cursor != null && cursor.getCount() != 0) {
				// Each row maps comittime to time, hasread to content and type to state, with type
				// fixed to "1"; sorting uses Initials' own ordering.
				while (cursor.moveToNext()) {
					Initials initial = new Initials();
					String type = cursor.getString(cursor.getColumnIndex("type"));
					String comittime = cursor.getString(cursor.getColumnIndex("comittime"));
					String hasread = cursor.getString(cursor.getColumnIndex("hasread"));
					initial.setTime(comittime);
					initial.setContent(hasread);
					initial.setState(type);
					initial.setType("1");
					listInitial.add(initial);
					Collections.sort(listInitial);
				}
				msgada = new MessageAda(listInitial, context,paidOrMobile,flag);
				listview.setAdapter(msgada);
				cursor.close();
			} else {
				if (cursor != null) {
					cursor.close();
				}
				// No table rows: show the nodates text instead of the list.
				nodate.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			}
		} else {   
			text.setText("消息通知");
			// Request URL carries the stored token, the page number pn and the page size ps.
			String url = StaticConst.HSADONWNWORKURL1+SharePreUtils.readToken2(this)+"&pn="+index+"&ps="+StaticConst.PGSIZE;
			volley.getStringVolleyHead(url);
		}
		// Installing the HandlerHolder is what routes response messages into handlerMessage.
		volley.handler = new HandlerUtils.HandlerHolder(this);
		// Item clicks are only wired in message mode; history rows have no action.
		if (!flag.equals("History")) {
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The clicked position indexes listInitial directly, which holds because the
					// adapter was built from this same list.
					Initials initial = listInitial.get(arg2);
					String id = initial.getPrescriptionID();
					List<String> lookid = SharedPrefsStrListUtil.getStrListValue(
							MessageShowActivity.this, "looked");
					if (lookid == null || lookid.size() == 0) {
						lookid.add(id);
						SharedPrefsStrListUtil.putStrListValue(MessageShowActivity.this,
								"looked", lookid);
					}
					// contains is checked on every pass, so the ID is appended and saved at most
					// once, however long the list is.
					for (int i = 0; i < lookid.size(); i++) {
						if (!lookid.contains(id)) {
							lookid.add(id);
							SharedPrefsStrListUtil.putStrListValue(MessageShowActivity.this,
									"looked", lookid);
						}
					}
					// The row icon switches to the read icon locally, independent of the server
					// call below.
					ImageView image = (ImageView)arg1.findViewById(R.id.messsageImg);
    				image.setImageResource(R.mipmap.messageiconnor);
    				String type = initial.getType();
					// Tells the server this message ID has been read, using the token from
					// readToken().
					String readurl = StaticConst.SETMESSAGEREAD+readToken()+"&msgid="+id;
    				volley.getStringVolley(readurl);
					// Keeps the text before the first space of the time, the yyyy-MM-dd part,
					// which is then parsed with that pattern.
					String createTime = SplitStringUtil
							.splitString(initial.getTime(), " ").get(0);
					 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
				        Date date;
						try {
							date = format.parse(createTime);
						 long ts=	date.getTime()
                             / 1000 / 60 / 60 / 24;
						} catch (ParseException e) {
							e.printStackTrace();
						}
			        	
					long today = new Date().getTime()
                    / 1000 / 60 / 60 / 24;
					// The message's Type decides which screen opens next.
					intentActivityTag(type);
				}
			});
		}
		ImageView imgback = (ImageView)findViewById(R.id.goback);
		imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(flag.equals("History")){
					// Marks every comitresult row read, not just the ones displayed.
					String sql = "update comitresult set hasread = 'y'";
					mDbManager.execSql(mDbHelper.getWritableDatabase(), sql);							
				}		
				// paidOrMobile chooses HomePageActivity or TestActivity as the return target
				// before this screen finishes.
				if(paidOrMobile){
					Intent intent = new Intent(context,HomePageActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(context,TestActivity.class);
					startActivity(intent);
				}
				finish();	
			}
		});
	}
	/**
	 * Types "1", "2" and "15" all open GouyinMainActivity with int extra flag 1, 2 and 3; "5",
	 * "6", "8", "9", "10" and "11" each open their own activity; any other string, such as "3",
	 * shows the not-available toast.
	 */
	private void intentActivityTag(String type){
		switch (type) {
		case "1": // 成绩单
			Intent intent = new Intent(context, GouyinMainActivity.class);
			intent.putExtra("flag", 1);
			context.startActivity(intent);
			break;
		case "2": // 管课单
			Intent intent1 = new Intent(context, GouyinMainActivity.class);
			intent1.putExtra("flag", 2);
			context.startActivity(intent1);
			break;
		case "5": // 词语学习
			Intent intent2 = new Intent(context,TermsLearnActivity.class);
			context.startActivity(intent2);
			break;
		case "6": // 词汇认知
			Intent intent5 = new Intent(context,TermsKnowActivity.class);
			context.startActivity(intent5);
			break;
		case "8": // 短语
			Intent intent6 = new Intent(context,PhraseListShowActivity.class);
			context.startActivity(intent6);
			break;
		case "9": // 句子认知
			Intent intent7 = new Intent(context,SKonwMainActivity.class);
			context.startActivity(intent7);
			break;
		case "10": // 预习,复习
			Intent intent8 = new Intent(context,ELearnShowListActivity.class);
			context.startActivity(intent8);
			break;
		case "11": // 句子学习
			Intent intent9 = new Intent(context,SStudyActivity.class);
			context.startActivity(intent9);
			break;
		case "15": // 音乐治疗-康复训练
			Intent intent3 = new Intent(context, GouyinMainActivity.class);
			intent3.putExtra("flag", 3);
			context.startActivity(intent3);
			break;
		default:
			showToast("作业未开通，请在电脑版康复云客户端使用本作业");
			break;
		}
	}
	private void loadMore() { // 加载更多
		// The history view has no server pages to fetch.
		if (flag.equals("History")) {
			listview.setLoadCompleted();
			return;
		}
		// Incremented before building the URL, so the first scroll-to-end requests page 2, the
		// next page 3, and so on.
		index++;
		String url = StaticConst.HSADONWNWORKURL1+SharePreUtils.readToken2(this)+"&pn="+index+"&ps="+StaticConst.PGSIZE;
		volley.getStringVolleyHead(url);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back image handler: mark history read, open the home screen, finish, then
		// still pass the event to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(flag.equals("History")){
				String sql = "update comitresult set hasread= 'y'";
				mDbManager.execSql(mDbHelper.getWritableDatabase(), sql);						
			}			
			if(paidOrMobile){
				Intent intent = new Intent(context,HomePageActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(context,TestActivity.class);
				startActivity(intent);
			}
			finish();	
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * For each element, reads the nested Data object; RecordTime like yyyy-MM-ddTHH:mm:ss.fff has
	 * T replaced by a space and is cut at the first dot, giving yyyy-MM-dd HH:mm:ss. HasRead comes
	 * from the outer object, the other fields from Data. Elements without Data are skipped, and a
	 * JSONException only drops that element. The returned list is the listInitial field itself.
	 */
	private List<Initials>josnArrayToInitials(JSONArray jsonArray){
		for (int i = 0; i < jsonArray.size(); i++) {
			Initials initial = new Initials();
			JSONObject obj;
			JSONObject jsonObject;
			try {
				obj = jsonArray.getJSONObject(i);
				jsonObject = (JSONObject) obj.get("Data");
				if (jsonObject != null) {
					List<String> strs = SplitStringUtil.splitString(
							jsonObject.getString("RecordTime")
									.replace("T", " "), ".");
					// If splitting yields nothing, the Initials is still added with empty fields.
					if (strs.size() > 0) {
						initial.setTime(strs.get(0));					
						String str2 = obj.getString("HasRead");
						initial.setContent(str2);
						String teacher = jsonObject.getString("TeacherName");
						initial.setTeacherName(teacher);
						String type = jsonObject.getString("Type");
						initial.setType(type);
						String prescriptionId = jsonObject.getString("ID");
						initial.setPrescriptionID(prescriptionId);
					}
					listInitial.add(initial);
					Collections.sort(listInitial);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listInitial;
	}
	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		// 3001 is a failure, 4001 carries the array under Data.Result, and 23333 carries it
		// directly under Data.
		case 3001:
			pb.setVisibility(View.GONE);
			// An invalid-signature reply offers a dialog whose confirm opens LoginActivity with
			// date "from homepage" and finishes; returning skips the network error view.
			if(msg.obj.toString().contains("签名无效")){
				showDialog(new DialogListener() {
					@Override
					public void sure() {
						Intent intent = new Intent(context,LoginActivity.class);
						intent.putExtra("date","from homepage");
						startActivity(intent);
						finish();
					}
				});
				return;
			}
			// Any other failure replaces the list with a check-your-network message.
			nodate.setVisibility(View.VISIBLE);
			nodate.setText("请检查网络！");
			listview.setVisibility(View.GONE);
			break;
		case 4001:
			JSONObject obj = JSONObject.parseObject(msg.obj.toString());
			JSONArray jsonArray = (JSONArray) ((JSONObject) obj.get("Data")).get("Result");
			pb.setVisibility(View.GONE);
			listview.setLoadCompleted();
			// An empty page leaves the existing list and adapter as they are, but the load-more
			// footer is still completed above.
			if (jsonArray.size() != 0) {
				// Reassignment keeps the same list object; a fresh adapter is built and set on
				// each such response.
				listInitial = josnArrayToInitials(jsonArray);
				msgada = new MessageAda(listInitial, context,paidOrMobile,flag);
				listview.setAdapter(msgada);
				msgada.notifyDataSetChanged();
			}
			break;
		case 23333:
			JSONArray jsonArray1 = (JSONArray) JSONObject.parseObject(msg.obj.toString()).get("Data");
			listview.setLoadCompleted();
			if (jsonArray1.size() != 0) {
				// Only notifies the existing msgada, so this case relies on an adapter already set
				// by an earlier 4001 response.
				listInitial = josnArrayToInitials(jsonArray1);
				msgada.notifyDataSetChanged();
			}
			
			break;
		}
	}

}
