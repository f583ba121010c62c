/*
 * Shows a statement menu where each of five image buttons fetches a different account report for
 * the stored user and displays it as a list in a full-screen dialog. Menus 1, 4 and 5 go straight
 * to a confirmation dialog. Menus 2 and 3 first open a dialog with from and to date fields that
 * are set through date pickers. The confirmation's OK button passes the URL built by
 * getCommandString to doRequest. doRequest runs the GET on a worker thread and posts the text to a
 * Handler created on the calling thread, which parses the JSON into beans for the menu id and
 * binds them through one of five BaseAdapter inner classes. onCreateView copies the user id and
 * password into static Apputils fields, and each getStatement call replaces the date fields and
 * myDialog.
 */
package com.mobile.superexpress.recharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentStatement extends SherlockFragment 
{
	/**
	 * The from and to date fields. Both stay null until getStatement first runs, and until then
	 * getCommandString sends empty dates.
	 */
	private EditText editText1,editText2;
    /**
     * Year, zero-based month and day of month of the from date. getStatement resets them to today
     * and datePickerListener updates them.
     */
    private int mYear,mMonth,mDay;
    /**
     * The same three parts for the to date, updated by datePickerListener2.
     */
    private int mYear1,mMonth1,mDay1; 
	/**
	 * Zero-padded day strings indexed by day of month minus one, so day 7 maps to arrDay[6], which
	 * is "07".
	 */
	private String[] arrDay={"01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
	/**
	 * Zero-padded month strings indexed directly by the zero-based Calendar.MONTH value: index 0
	 * yields "01" and index 11 yields "12".
	 */
	private String[] arrMonth={"01","02","03","04","05","06","07","08","09","10","11","12",};
	private View rootView;
	/**
	 * Context for every dialog, toast and preference lookup in this class. It comes from
	 * MainActivity.contMain rather than from the fragment's own activity.
	 */
	private Context contfrgstatement;
	/**
	 * The date-range dialog that is currently built. Its OK and Cancel listeners dismiss it
	 * through this field, so the field must be assigned before the dialog is shown.
	 */
	private Dialog myDialog ;
	
	/**
	 * Public no-argument constructor, which the framework needs when it re-creates the fragment.
	 */
	public FragmentStatement() 
	{
	}
	
	/**
	 * Inflates the menu layout, records page position 4 in Apputils and wires the five buttons.
	 * The saved user id and password are copied from the default shared preferences into Apputils,
	 * where getCommandString and createConfirmDialog read them. Missing keys become empty strings.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.frgmntstatement, container, false);
		contfrgstatement = MainActivity.contMain;
		Apputils.pagepos=4;
		
		ImageView imagestdaily = (ImageView)rootView.findViewById(R.id.imagestdaily);
		ImageView imagestdetail = (ImageView)rootView.findViewById(R.id.imagestdetail);
		ImageView imagestrecharge = (ImageView)rootView.findViewById(R.id.imagestrecharge);
		ImageView imagestrefund = (ImageView)rootView.findViewById(R.id.imagestrefund);
		ImageView imagesttopup = (ImageView)rootView.findViewById(R.id.imagesttopup);
		
		SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrgstatement);
		Apputils.RECHARGE_REQUEST_MOBILENO = sharedPrefsdd.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = sharedPrefsdd.getString("password", "");
		
		// The daily statement takes no date range, so its URL is built at once and goes straight
		// to confirmation.
		imagestdaily.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				createConfirmDialog(getCommandString(1), 1);
			}
		});
		// Detail and recharge statements need a date range, so they open the date dialog first.
		imagestdetail.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				getStatement(2);
			}
		});
		imagestrecharge.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				getStatement(3);
			}
		});
		// Refund and top-up reports skip the date dialog, as the daily one does.
		imagestrefund.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				createConfirmDialog(getCommandString(4), 4);
			}
		});
		imagesttopup.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				createConfirmDialog(getCommandString(5), 5);
			}
		});
		return rootView;
	}
	
	/**
	 * Resets both dates to today, builds the date dialog and adds new from and to fields to its
	 * two table rows. Each call creates new EditTexts, because getEditText1 and getEditText2
	 * overwrite the fields, so the listeners and getCommandString always use the latest dialog's
	 * fields. Nothing is sent until the OK button wired in getMyDialog is pressed.
	 */
	private void getStatement(final int menuid)
	{
		final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        
        mYear1 = c.get(Calendar.YEAR);
        mMonth1 = c.get(Calendar.MONTH);
        mDay1 = c.get(Calendar.DAY_OF_MONTH);
		
		// Assigning myDialog here, before the dialog is shown, lets the OK and Cancel handlers
		// built by getMyDialog dismiss this dialog.
		myDialog = getMyDialog(menuid);
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		editText1=getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_TEXT);
        // Builds MM-DD-YYYY text. For example, month index 2 and day 9 give "03-09-" followed by
        // the four-digit year, because the month array is read at the zero-based month and the day
        // array at day minus one.
        editText1.setText(new StringBuilder().append(arrMonth[mMonth]).append("-").append(arrDay[mDay-1]).append("-").append(mYear));
        editText1.setHint("From Date");
		tableRow1.addView(editText1);
		// The field cannot take focus, so a tap opens a date picker set to the current from date
		// instead of the keyboard. The chosen date arrives in datePickerListener.
		editText1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				DatePickerDialog dialog = new DatePickerDialog(contfrgstatement, datePickerListener, mYear, mMonth, mDay);
                dialog.show();
			}
		});
		
		TableRow tableRow2=(TableRow)myDialog.findViewById(R.id.tableRow2);
        editText2=getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_TEXT);
        editText2.setText(new StringBuilder().append(arrMonth[mMonth1]).append("-").append(arrDay[mDay1-1]).append("-").append(mYear1));
        editText2.setHint("To Date");
		tableRow2.addView(editText2);
		// Works like the from field, but uses the to date and datePickerListener2.
		editText2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				DatePickerDialog dialog2 = new DatePickerDialog(contfrgstatement, datePickerListener2, mYear1, mMonth1, mDay1);
                dialog2.show();
			}
		});

		myDialog.show();
	}
	
	/**
	 * Shows a message dialog titled "Info" that back and outside taps cannot close. Its OK and
	 * Cancel buttons both just dismiss it. A long message scrolls inside the text view. It is used
	 * for empty results, the GPRS-only notice and raw responses.
	 */
	private void getInfoDialog(String message)
	{
		final Dialog dialog2 = new Dialog(contfrgstatement);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView text = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		text.setText("Info");
		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(message);
		textmsg.setMovementMethod(new ScrollingMovementMethod());	
		dialog2.setCancelable(false);
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				dialog2.dismiss();
			}
		});
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0)
			{
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}
	
	/**
	 * Builds, but does not show, the date-range dialog, with a title chosen by menuid. Ids outside
	 * 1 to 5 keep the layout's default title. Back and outside taps cannot close the dialog, so
	 * only its buttons do.
	 */
	private Dialog getMyDialog(final int menuid)
	{
		Dialog dialog = new Dialog(contfrgstatement);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView text = (TextView) dialog.findViewById(R.id.textViewtitle);
		if(menuid==1)
			text.setText("Daily Statement");
		else if(menuid==2)
			text.setText("Detail Statement");
		else if(menuid==3)
			text.setText("Recharge Statement");
		else if(menuid==4)
			text.setText("Refund Statement");
		else if(menuid==5)
			text.setText("Topup History");
		dialog.setCancelable(false);
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
		buttonOK.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				// The URL is built when OK is pressed, so it uses the dates the pickers last set.
				// The confirmation dialog opens before this date dialog is dismissed.
				createConfirmDialog(getCommandString(menuid), menuid);
				myDialog.dismiss();
			}
		});
		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		buttonCancel.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0)
			{
				myDialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * Builds the full GET URL for menuid by filling the placeholders in a fixed query template.
	 * Dates come from the date fields when they exist and are URL-encoded; the mobile number is
	 * inserted unencoded. Any menuid outside 1 to 5 returns an empty string.
	 */
	private String getCommandString(int menuid)
	{
		String command="";
		String value1="";
		String value2="";
		
		// If the date dialog has never been opened, both fields are null and the values stay
		// empty. Menus 1, 4 and 5 do not use these values.
		if(editText1!=null)
			value1=editText1.getText().toString();
		if(editText2!=null)
			value2=editText2.getText().toString();
		
		String URL="http://statement-server.example:6111/";
		if(menuid==1)
		{
	        String parameter = new String("myDailyStatement?user=<mobile_number>");
			// replaceAll treats its first argument as a regular expression. The angle-bracket
			// placeholders contain no special characters, so they match literally.
			parameter=parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
			command =URL+parameter;
		}
		else if(menuid==2)
		{
			String parameter = new String("myDetailStatement?user=<mobile_number>&fromDate=<dt1>&toDate=<dt2>");
			parameter=parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
			// URLEncoder leaves digits and "-" unchanged, so an MM-DD-YYYY date is sent exactly as
			// shown in the field.
			parameter=parameter.replaceAll("<dt1>", URLEncoder.encode(value1));
			parameter=parameter.replaceAll("<dt2>",URLEncoder.encode(value2));
			command = URL+parameter;
		}
		else if(menuid==3)
		{
			// The recharge report also sends a user type from the "usergprs_type_pref" preference,
			// which is empty when unset.
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(contfrgstatement);
			String usertyp = sharedPref.getString("usergprs_type_pref", "");
			
			String parameter = new String("RechargeReport?username=<mobile_number>&typename=<utyp>&fromDate=<dt1>&toDate=<dt2>");
			parameter=parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
			parameter=parameter.replaceAll("<dt1>", URLEncoder.encode(value1));
			parameter=parameter.replaceAll("<dt2>",URLEncoder.encode(value2));
			parameter=parameter.replaceAll("<utyp>",URLEncoder.encode(usertyp));
			command = URL+parameter;
		}
		else if(menuid==4)
		{
			String parameter = new String("Credit_Detail?username=<mobile_number>");
			parameter=parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
			command = URL+parameter;
		}
		else if(menuid==5)
		{
			String parameter = new String("myBalanceUpdate?user=<mobile_number>");
			parameter=parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
			command = URL+parameter;
		}
		return command;
	}
	
	/**
	 * Shows a confirmation dialog before a request; back and outside taps cannot close it. message
	 * is the URL from getCommandString. For menu ids 1 to 5 the body shows the statement name;
	 * other ids show the masked message.
	 */
	private void createConfirmDialog(final String message,final int menuid)
    {
		final Dialog dialog2 = new Dialog(contfrgstatement);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView text = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		text.setText("Confirm Details");
		// Builds one asterisk per PIN character, so a four-character PIN becomes "****".
		String maskedPw="";
		for (int j=0;j<Apputils.RECHARGE_REQUEST_PIN.length();j++)
			maskedPw+="*";	
		// Only PIN occurrences preceded by a space are masked. Only the displayed text is masked;
		// the request still uses the unmasked message.
		String msg=message.replace(" "+Apputils.RECHARGE_REQUEST_PIN," "+maskedPw);
		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		
		if(menuid==1)
			textmsg.setText("Daily Statement");
		else if(menuid==2)
			textmsg.setText("Detail Statement");
		else if(menuid==3)
			textmsg.setText("Recharge Statement");
		else if(menuid==4)
			textmsg.setText("Refund Statement");
		else if(menuid==5)
			textmsg.setText("Topup History");
		else
			textmsg.setText(msg);
			
		dialog2.setCancelable(false);
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				// OK sends the unmasked message. Any exception thrown while starting the request
				// becomes a centered "Error in sending request." toast, and the dialog is
				// dismissed in either case.
				try
				{
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, message,menuid);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast toast = Toast.makeText(contfrgstatement, "Error in sending request.", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				dialog2.dismiss();
			}
		});
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0)
			{
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}

	/**
	 * Creates a new from field on each call, stores it in editText1 and returns it. Touch cannot
	 * edit it, because it is not focusable and shows no cursor, so only the date picker changes
	 * its text. The left padding is 10dp converted to pixels for the screen density; the other
	 * three sides keep the padding the background gives.
	 */
	private EditText getEditText1()
    {
        editText1 = new EditText(contfrgstatement);
        editText1.setMaxLines(1);
        editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        editText1.setFocusable(false);
        editText1.setFocusableInTouchMode(false);
        editText1.setCursorVisible(false);
        editText1.setBackgroundResource(R.drawable.edtt);
        editText1.setTextColor(Color.BLACK);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics());
        int paddingRight = editText1.getPaddingRight();
        int paddingTop = editText1.getPaddingTop();
        int paddingBottom = editText1.getPaddingBottom();	
        editText1.setPadding(padding, paddingTop, paddingRight, paddingBottom);
        return editText1;
    }
	
	/**
	 * Same construction as getEditText1, but the result is stored in editText2 and used as the to
	 * field.
	 */
	private EditText getEditText2()
    {
        editText2 = new EditText(contfrgstatement);
        editText2.setMaxLines(1);
        editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        editText2.setFocusable(false);
        editText2.setFocusableInTouchMode(false);
        editText2.setCursorVisible(false);
        editText2.setBackgroundResource(R.drawable.edtt);
        editText2.setTextColor(Color.BLACK);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics());
        int paddingRight = editText2.getPaddingRight();
        int paddingTop = editText2.getPaddingTop();
        int paddingBottom = editText2.getPaddingBottom();	
        editText2.setPadding(padding, paddingTop, paddingRight, paddingBottom);
        return editText2;
    }
	
	/**
	 * Receives the to date chosen in its picker. The month is zero-based as in Calendar, so it
	 * indexes arrMonth directly, while the day is shifted down by one for arrDay.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener(){
            public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) 
            {
                mYear1 = selectedYear;
                mMonth1 = selectedMonth;
                mDay1 = selectedDay;
                // The null check covers the case where no date dialog has created the field yet.
                if(editText2!=null)
					editText2.setText(new StringBuilder().append(arrMonth[mMonth1]).append("-").append(arrDay[mDay1-1]).append("-").append(mYear1));
            }
    };
		
	/**
	 * Receives the from date. It works like datePickerListener2 but writes mYear, mMonth, mDay and
	 * editText1.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener(){
            // when dialog box is closed, below method will be called.
            public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) 
            {
                mYear = selectedYear;
                mMonth = selectedMonth;
                mDay = selectedDay;
                if(editText1!=null)
					editText1.setText(new StringBuilder().append(arrMonth[mMonth]).append("-").append(arrDay[mDay-1]).append("-").append(mYear));
            }
    };

	/**
	 * Shows a progress dialog, then starts a thread that waits about 300 ms and performs the GET
	 * when the "modevalue" preference is 2. The response goes to a Handler that builds the result
	 * dialog and dismisses the progress dialog.
	 */
	private void doRequest(final String mobileNumber,final String message,final int menuid) throws Exception 
	{
	    final ProgressDialog progressDialog = new ProgressDialog(contfrgstatement,R.style.MyTheme);
	    progressDialog.setMessage("Please Wait...");
	    progressDialog.show();
	    new Thread() 
		{
            public void run()
            {
                // Three 100 ms sleeps give a fixed 300 ms delay before the request. An interrupt
                // ends the wait early, and the request still goes ahead.
                int waited = 0;
                while (waited < 300) 
				{
                    try
					{
                        sleep(100);
                        waited += 100;
                    } catch (InterruptedException e)
					{
                        e.printStackTrace();
                        break;
                    }
                }
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                // The statement is fetched here, off the main thread; the handler shows it.
                String grptext = "";
                // Only mode 2 makes a network call. In any other mode an empty string is posted,
                // and the handler shows the GPRS-only notice.
                if (PreferenceManager.getDefaultSharedPreferences(contfrgstatement).getInt("modevalue", 1) == 2)
                {
                    try
                    {
                        grptext = CustomHttpClient.executeHttpGet(message);
                        System.out.println(grptext);
                    }
                    catch (Exception e)
                    {
                        // A failed GET is only logged and leaves the text empty. For menus 1 to 5
                        // the handler turns that into "Data Not Available.".
                        e.printStackTrace();
                    }
                }
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

	         // This field is initialised when the anonymous Thread is constructed, which happens
	         // on the thread that calls doRequest. The no-argument Handler therefore binds to that
	         // thread's looper. When doRequest is called from a click listener, that is the main
	         // thread, where dialogs can be shown.
	         private Handler grpmessageHandler2 = new Handler()
			 {
                @Override
                public void handleMessage(Message grpmsg2)
                {
	                super.handleMessage(grpmsg2);
                    switch (grpmsg2.what)
					{
	                    case 2:
						System.out.println(message);
						SharedPreferences sharedPrefsrr = PreferenceManager.getDefaultSharedPreferences(contfrgstatement);
						int modecomrr = sharedPrefsrr.getInt("modevalue", 1);
						// The mode is read again here rather than passed from the worker. It
						// decides between parsing the response and showing the GPRS-only notice.
						if(modecomrr==2)
						{
							String res = grpmsg2.getData().getString("text");
							
							// Each menu id has its own bean type, row layout and adapter, but the
							// steps are the same. Rows are parsed; if any were parsed, a
							// full-screen dimmed dialog with a ListView shows them, otherwise an
							// info dialog appears.
							if(menuid==1)
							{
								List<PayListBean> plblist = new ArrayList<PayListBean>();		
								plblist.clear();
								// A null response, or one without "[", counts as no data and skips
								// parsing.
								if(res!=null && res.contains("["))
								{
									try
									{
										// The first and last characters of the response are
										// dropped before parsing, so the array must be wrapped in
										// one extra character at each end. The recharge branch is
										// the only one that parses the text unchanged.
										res = res.substring(1,res.length()-1);
										JSONArray ja = new JSONArray(res);
										for (int i = 0; i < ja.length(); i++) 
										{
											// Each element must be an object with all ten keys. A
											// missing key makes getString throw, the empty catch
											// ends the loop silently, and rows added before that
											// are still shown.
											JSONObject jo = (JSONObject) ja.get(i);
											PayListBean plb = new PayListBean();
											plb.setDate(jo.getString("Date"));
											plb.setOpenBalance(jo.getString("OpenBalance"));
											plb.setCloseBalance(jo.getString("CloseBalance"));
											plb.setRechargeMinus(jo.getString("RechargeMinus"));
											plb.setPaymentPlus(jo.getString("PaymentPlus"));
											plb.setPaymentMinus(jo.getString("PaymentMinus"));
											plb.setRevertPlus(jo.getString("RevertPlus"));
											plb.setRevertMinus(jo.getString("RevertMinus"));
											plb.setRefundPlus(jo.getString("RefundPlus"));
											plb.setRefundMinus(jo.getString("RefundMinus"));
											plblist.add(plb);
										}
									}
									catch (Exception e)
									{
									}
								}
								
								if(plblist.size()>0)
								{
									Dialog viewDialog1=new Dialog(contfrgstatement);
									// FLAG_DIM_BEHIND darkens the screen behind the result dialog.
									// requestWindowFeature is called before setContentView, as
									// Android requires.
									viewDialog1.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
									viewDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
									LayoutInflater lin1 = (LayoutInflater) contfrgstatement.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View dialogView1=lin1.inflate(R.layout.fragment_last_trns, null);
									viewDialog1.setContentView(dialogView1);			
									viewDialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
									viewDialog1.show();
									ListView ListViewlasttrns = (ListView) dialogView1.findViewById(R.id.ListViewlasttrns);
									// The adapter keeps a reference to plblist and reads it on
									// each getView. The ListView is found in the inflated dialog
									// view.
									LedgerAdapter adapter = new LedgerAdapter(contfrgstatement,plblist);
									ListViewlasttrns.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
								else
								{
									getInfoDialog("Data Not Available.");
								}
							}
							else if(menuid==2)
							{
								List<DetailListBean> plblist = new ArrayList<DetailListBean>();		
								plblist.clear();
								if(res!=null && res.contains("["))
								{
									try
									{
										// Drops one character at each end, as in the daily branch.
										res = res.substring(1,res.length()-1);
										JSONArray ja = new JSONArray(res);
										for (int i = 0; i < ja.length(); i++) 
										{
											// Each row needs eight string keys. A missing key ends
											// parsing, and the rows collected so far are shown.
											JSONObject jo = (JSONObject) ja.get(i);
											DetailListBean plb = new DetailListBean();
											plb.setDate(jo.getString("Date"));
											plb.setDebit(jo.getString("Debit"));
											plb.setCredit(jo.getString("Credit"));
											plb.setBalance(jo.getString("Balance"));
											plb.setType(jo.getString("Type"));
											plb.setAgainst(jo.getString("Against"));
											plb.setRechargeId(jo.getString("RechargeId"));
											plb.setRechargeDetail(jo.getString("RechargeDetail"));
											plblist.add(plb);
										}
									}
									catch (Exception e)
									{
									}
								}
								
								if(plblist.size()>0)
								{
									Dialog viewDialog1=new Dialog(contfrgstatement);
									viewDialog1.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
									viewDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
									LayoutInflater lin1 = (LayoutInflater) contfrgstatement.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View dialogView1=lin1.inflate(R.layout.fragment_detaillist, null);
									viewDialog1.setContentView(dialogView1);			
									viewDialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
									viewDialog1.show();
									ListView ListViewlasttrns = (ListView) dialogView1.findViewById(R.id.ListViewlasttrns);
									DetailAdapter adapter = new DetailAdapter(contfrgstatement,plblist);
									ListViewlasttrns.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
								else
								{
									getInfoDialog("Data Not Available.");
								}
							}
							else if(menuid==3)
							{
								List<rechargeListBean> plblist = new ArrayList<rechargeListBean>();		
								plblist.clear();
								if(res!=null && res.contains("["))
								{
									try
									{
										// This response is parsed without trimming, so it must
										// already be a bare JSON array.
										JSONArray ja = new JSONArray(res);
										for (int i = 0; i < ja.length(); i++) 
										{
											JSONObject jo = (JSONObject) ja.get(i);
											rechargeListBean plb = new rechargeListBean();
											plb.setAutono(jo.getString("autono"));
											plb.setMob(jo.getString("mob"));
											plb.setSer(jo.getString("ser"));
											plb.setSertyp(jo.getString("sertyp"));
											plb.setAmt(jo.getString("amt"));
											plb.setSts(jo.getString("sts"));
											plb.setTxid(jo.getString("txid"));
											plb.setUsr(jo.getString("usr"));
											// curtimr holds the epoch millis between "(" and "+", e.g. /Date(1413312000000+0530)/
											String dtt = jo.getString("curtimr");
											
											// If "(" is absent, indexOf returns -1 and the
											// substring starts at index 0. If "+" is absent, the
											// end index is -1 and substring throws; the catch
											// below logs it and ends the loop.
											String newdt = dtt.substring(dtt.indexOf("(")+1,dtt.indexOf("+")).trim();
											
											Long ti = Long.parseLong(newdt);
											
											Date date = new Date(ti);
											Calendar cal = new GregorianCalendar();
											// "hh" is a 12-hour field paired with the "aa" AM/PM
											// marker. The calendar and the formatter both use the
											// device's default time zone.
											SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss aa");
											sdf.setCalendar(cal);
											cal.setTime(date);
											
											plb.setCurtimr(sdf.format(date));
											
											plblist.add(plb);
										}
									}
									catch (Exception e)
									{
										System.out.println("error in recharge statement----------");
										e.printStackTrace();
									}
								}
								
								if(plblist.size()>0)
								{
									Dialog viewDialog1=new Dialog(contfrgstatement);
									viewDialog1.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
									viewDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
									LayoutInflater lin1 = (LayoutInflater) contfrgstatement.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View dialogView1=lin1.inflate(R.layout.fragment_rechargelist, null);
									viewDialog1.setContentView(dialogView1);			
									viewDialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
									viewDialog1.show();
									ListView ListViewlasttrns = (ListView) dialogView1.findViewById(R.id.ListViewlasttrns);
									RechargeAdapter adapter = new RechargeAdapter(contfrgstatement,plblist);
									ListViewlasttrns.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
								else
								{
									getInfoDialog("Data Not Available.");
								}
							}
							else if(menuid==4)
							{
								List<refundListBean> plblist = new ArrayList<refundListBean>();		
								plblist.clear();
								if(res!=null && res.contains("["))
								{
									try
									{
										res = res.substring(1,res.length()-1);
										JSONArray ja = new JSONArray(res);
										for (int i = 0; i < ja.length(); i++) 
										{
											JSONObject jo = (JSONObject) ja.get(i);
											refundListBean plb = new refundListBean();
											plb.setPaymentType(jo.getString("PaymentType"));
											plb.setCreditType(jo.getString("CreditType"));
											plb.setAmount(jo.getString("Amount"));
											plb.setCurrentBalance(jo.getString("CurrentBalance"));
											plb.setRechargeId(jo.getString("RechargeId"));
											// Every "T" in the created date becomes a space, so a
											// date-time with a T separator shows with a space. Any
											// other "T" in the value is replaced as well.
											plb.setCreatedDate(jo.getString("CreatedDate").replace("T", " "));
											plb.setRemark(jo.getString("Remark"));
											plblist.add(plb);
										}
									}
									catch (Exception e)
									{
									}
								}
								
								if(plblist.size()>0)
								{
									Dialog viewDialog1=new Dialog(contfrgstatement);
									viewDialog1.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
									viewDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
									LayoutInflater lin1 = (LayoutInflater) contfrgstatement.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View dialogView1=lin1.inflate(R.layout.fragment_refundlist, null);
									viewDialog1.setContentView(dialogView1);			
									viewDialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
									viewDialog1.show();
									ListView ListViewlasttrns = (ListView) dialogView1.findViewById(R.id.ListViewlasttrns);
									RefundAdapter adapter = new RefundAdapter(contfrgstatement,plblist);
									ListViewlasttrns.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
								else
								{
									getInfoDialog("Data Not Available.");
								}
							}
							else if(menuid==5)
							{
								List<topupListBean> plblist = new ArrayList<topupListBean>();		
								plblist.clear();
								if(res!=null && res.contains("["))
								{
									try
									{
										// Drops one character at each end, as in the daily branch.
										res = res.substring(1,res.length()-1);
										JSONArray ja = new JSONArray(res);
										for (int i = 0; i < ja.length(); i++) 
										{
											JSONObject jo = (JSONObject) ja.get(i);
											// Each row needs nine string keys. A missing key ends
											// parsing, and the rows collected so far are shown.
											topupListBean plb = new topupListBean();
											plb.setDate(jo.getString("Date"));
											plb.setUName(jo.getString("UName"));
											plb.setPaymentType(jo.getString("PaymentType"));
											plb.setCreditType(jo.getString("CreditType"));
											plb.setAmount(jo.getString("Amount"));
											plb.setCrName(jo.getString("CrName"));
											plb.setDrName(jo.getString("DrName"));
											plb.setBeforeBalance(jo.getString("BeforeBalance"));
											plb.setAfterBalance(jo.getString("AfterBalance"));
											plblist.add(plb);
										}
									}
									catch (Exception e)
									{
									}
								}
								
								if(plblist.size()>0)
								{
									Dialog viewDialog1=new Dialog(contfrgstatement);
									viewDialog1.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
									viewDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
									LayoutInflater lin1 = (LayoutInflater) contfrgstatement.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View dialogView1=lin1.inflate(R.layout.fragment_topuplist, null);
									viewDialog1.setContentView(dialogView1);			
									viewDialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
									viewDialog1.show();
									ListView ListViewlasttrns = (ListView) dialogView1.findViewById(R.id.ListViewlasttrns);
									TopupAdapter adapter = new TopupAdapter(contfrgstatement,plblist);
									ListViewlasttrns.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
								else
								{
									getInfoDialog("Data Not Available.");
								}
							}
							else
							{
								// For ids outside 1 to 5, the raw response is shown as text, with
								// each "</br>" replaced by a dashed separator line between
								// newlines.
								String spli="\n------------------------\n";
								res =res.replace("</br>", spli);
								getInfoDialog(res);
							}
						}
						else
						{
							getInfoDialog("This function only available in GPRS Mode.");
						}
						// The progress dialog closes only after the result or notice dialog is
						// created. This happens only for messages whose what is 2, which is the
						// only value the worker sends.
						progressDialog.dismiss();
						break;
					}
				}
			};
	    }.start();
	}
	
	/**
	 * Binds daily-ledger rows (PayListBean) to the ledgerrows layout, with ten text cells per row.
	 * It keeps a reference to the caller's list, so changes to that list appear after
	 * notifyDataSetChanged.
	 */
	public class LedgerAdapter extends BaseAdapter 
	{
		private Context context;
		private List<PayListBean> translst11 ;
		private LayoutInflater inflater = null;
		
		public LedgerAdapter(Context homeScreenActivity,List<PayListBean> translst)
		{
			context = homeScreenActivity;
			translst11 = translst;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public int getCount() 
		{
			return translst11.size();
		}

		/**
		 * Returns the position itself as the item, not the bean; getView reads the bean from the
		 * list directly.
		 */
		public Object getItem(int position) 
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Holds the row's ten TextViews in the view's tag, so a recycled row skips findViewById.
		 */
		public class ViewHolder
		{
			public TextView row11;
			public TextView row22;
			public TextView row33;
			public TextView row44;
			public TextView row55;
			public TextView row66;
			public TextView row77;
			public TextView row88;
			public TextView row99;
			public TextView row1010;
		}

		/**
		 * A single holder field shared by all calls. It is reassigned on every getView, so it only
		 * refers to the row being bound.
		 */
		private ViewHolder holder;

		/**
		 * Inflates a row only when the ListView offers no recycled view, then rebinds every cell
		 * from the bean at position. The "" + prefix turns a null getter result into the text
		 * "null".
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.ledgerrows, parent, false);
				holder = new ViewHolder();
				holder.row11 = (TextView) convertView.findViewById(R.id.textdate);
				holder.row22 = (TextView) convertView.findViewById(R.id.textopnbal);
				holder.row33 = (TextView) convertView.findViewById(R.id.textclsbal);
				holder.row44 = (TextView) convertView.findViewById(R.id.textrechminus);
				holder.row55 = (TextView) convertView.findViewById(R.id.textpayplus);
				holder.row66 = (TextView) convertView.findViewById(R.id.textpayminus);
				holder.row77 = (TextView) convertView.findViewById(R.id.textrvtplus);
				holder.row88 = (TextView) convertView.findViewById(R.id.textrvtminus);
				holder.row99 = (TextView) convertView.findViewById(R.id.textrefplus);
				holder.row1010 = (TextView) convertView.findViewById(R.id.textrefminus);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			PayListBean rm = translst11.get(position);
			holder.row11.setText(""+rm.getDate());
			holder.row22.setText(""+rm.getOpenBalance());
			holder.row33.setText(""+rm.getCloseBalance());
			holder.row44.setText(""+rm.getRechargeMinus());
			holder.row55.setText(""+rm.getPaymentPlus());
			holder.row66.setText(""+rm.getPaymentMinus());
			holder.row77.setText(""+rm.getRevertPlus());
			holder.row88.setText(""+rm.getRevertMinus());
			holder.row99.setText(""+rm.getRefundPlus());
			holder.row1010.setText(""+rm.getRefundMinus());
			
			return convertView ;
		}
	}

	/**
	 * Binds detail-statement rows to detailrows, with eight cells per row. The row layouts reuse
	 * the ledger's view ids, so here textopnbal holds Debit and textclsbal holds Credit.
	 */
	public class DetailAdapter extends BaseAdapter 
	{
		private Context context;
		private List<DetailListBean> translst11 ;
		private LayoutInflater inflater = null;
		
		public DetailAdapter(Context homeScreenActivity,List<DetailListBean> translst)
		{
			context = homeScreenActivity;
			translst11 = translst;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public int getCount() 
		{
			return translst11.size();
		}

		public Object getItem(int position) 
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Holds the eight detail cells in the row's tag.
		 */
		public class ViewHolder
		{
			public TextView row11;
			public TextView row22;
			public TextView row33;
			public TextView row44;
			public TextView row55;
			public TextView row66;
			public TextView row77;
			public TextView row88;
		}

		private ViewHolder holder;

		/**
		 * Uses the same recycling as LedgerAdapter.getView. Cells are filled in the order Date,
		 * Debit, Credit, Balance, Type, Against, RechargeId, RechargeDetail.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.detailrows, parent, false);
				holder = new ViewHolder();
				holder.row11 = (TextView) convertView.findViewById(R.id.textdate);
				holder.row22 = (TextView) convertView.findViewById(R.id.textopnbal);
				holder.row33 = (TextView) convertView.findViewById(R.id.textclsbal);
				holder.row44 = (TextView) convertView.findViewById(R.id.textrechminus);
				holder.row55 = (TextView) convertView.findViewById(R.id.textpayplus);
				holder.row66 = (TextView) convertView.findViewById(R.id.textpayminus);
				holder.row77 = (TextView) convertView.findViewById(R.id.textrvtplus);
				holder.row88 = (TextView) convertView.findViewById(R.id.textrvtminus);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			DetailListBean rm = translst11.get(position);
			holder.row11.setText(""+rm.getDate());
			holder.row22.setText(""+rm.getDebit());
			holder.row33.setText(""+rm.getCredit());
			holder.row44.setText(""+rm.getBalance());
			holder.row55.setText(""+rm.getType());
			holder.row66.setText(""+rm.getAgainst());
			holder.row77.setText(""+rm.getRechargeId());
			holder.row88.setText(""+rm.getRechargeDetail());
			return convertView ;
		}
	}

	/**
	 * Binds recharge rows to rechargerows, with nine cells per row. textdate shows the autono
	 * value and textrvtafterbal shows the formatted curtimr time.
	 */
	public class RechargeAdapter extends BaseAdapter 
	{
		private Context context;
		private List<rechargeListBean> translst11 ;
		private LayoutInflater inflater = null;
		
		public RechargeAdapter(Context homeScreenActivity,List<rechargeListBean> translst)
		{
			context = homeScreenActivity;
			translst11 = translst;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public int getCount() 
		{
			return translst11.size();
		}

		public Object getItem(int position) 
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Holds the nine recharge cells in the row's tag.
		 */
		public class ViewHolder
		{
			public TextView row11;
			public TextView row22;
			public TextView row33;
			public TextView row44;
			public TextView row55;
			public TextView row66;
			public TextView row77;
			public TextView row88;
			public TextView row99;
		}

		private ViewHolder holder;

		/**
		 * Uses the same recycling as the other adapters. Cells are filled in the order autono,
		 * mob, ser, sertyp, amt, sts, txid, usr, curtimr.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.rechargerows, parent, false);
				holder = new ViewHolder();
				holder.row11 = (TextView) convertView.findViewById(R.id.textdate);
				holder.row22 = (TextView) convertView.findViewById(R.id.textopnbal);
				holder.row33 = (TextView) convertView.findViewById(R.id.textclsbal);
				holder.row44 = (TextView) convertView.findViewById(R.id.textrechminus);
				holder.row55 = (TextView) convertView.findViewById(R.id.textpayplus);
				holder.row66 = (TextView) convertView.findViewById(R.id.textpayminus);
				holder.row77 = (TextView) convertView.findViewById(R.id.textrvtplus);
				holder.row88 = (TextView) convertView.findViewById(R.id.textrvtminus);
				holder.row99 = (TextView) convertView.findViewById(R.id.textrvtafterbal);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			rechargeListBean rm = translst11.get(position);
			holder.row11.setText(""+rm.getAutono());
			holder.row22.setText(""+rm.getMob());
			holder.row33.setText(""+rm.getSer());
			holder.row44.setText(""+rm.getSertyp());
			holder.row55.setText(""+rm.getAmt());
			holder.row66.setText(""+rm.getSts());
			holder.row77.setText(""+rm.getTxid());
			holder.row88.setText(""+rm.getUsr());
			holder.row99.setText(""+rm.getCurtimr()); 
			return convertView ;
		}
	}

	/**
	 * Binds refund rows to refundrows, with seven cells per row. textdate shows PaymentType and
	 * textrvtplus shows Remark.
	 */
	public class RefundAdapter extends BaseAdapter 
	{
		private Context context;
		private List<refundListBean> translst11 ;
		private LayoutInflater inflater = null;
		
		public RefundAdapter(Context homeScreenActivity,List<refundListBean> translst)
		{
			context = homeScreenActivity;
			translst11 = translst;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public int getCount() 
		{
			return translst11.size();
		}

		public Object getItem(int position) 
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Holds the seven refund cells in the row's tag.
		 */
		public class ViewHolder
		{
			public TextView row11;
			public TextView row22;
			public TextView row33;
			public TextView row44;
			public TextView row55;
			public TextView row66;
			public TextView row77;
		}

		private ViewHolder holder;

		/**
		 * Uses the same recycling pattern. CreatedDate, already converted by the handler, lands in
		 * textpayminus.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.refundrows, parent, false);
				holder = new ViewHolder();
				holder.row11 = (TextView) convertView.findViewById(R.id.textdate);
				holder.row22 = (TextView) convertView.findViewById(R.id.textopnbal);
				holder.row33 = (TextView) convertView.findViewById(R.id.textclsbal);
				holder.row44 = (TextView) convertView.findViewById(R.id.textrechminus);
				holder.row55 = (TextView) convertView.findViewById(R.id.textpayplus);
				holder.row66 = (TextView) convertView.findViewById(R.id.textpayminus);
				holder.row77 = (TextView) convertView.findViewById(R.id.textrvtplus);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			refundListBean rm = translst11.get(position);
			holder.row11.setText(""+rm.getPaymentType());
			holder.row22.setText(""+rm.getCreditType());
			holder.row33.setText(""+rm.getAmount());
			holder.row44.setText(""+rm.getCurrentBalance());
			holder.row55.setText(""+rm.getRechargeId());
			holder.row66.setText(""+rm.getCreatedDate());
			holder.row77.setText(""+rm.getRemark());
			return convertView ;
		}
	}

	/**
	 * Binds top-up rows to topuprows, with nine cells per row, from Date in textdate to
	 * AfterBalance in textrvtafterbal.
	 */
	public class TopupAdapter extends BaseAdapter 
	{
		private Context context;
		private List<topupListBean> translst11 ;
		private LayoutInflater inflater = null;
		
		public TopupAdapter(Context homeScreenActivity,List<topupListBean> translst)
		{
			context = homeScreenActivity;
			translst11 = translst;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public int getCount() 
		{
			return translst11.size();
		}

		public Object getItem(int position) 
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Holds the nine top-up cells in the row's tag.
		 */
		public class ViewHolder
		{
			public TextView row11;
			public TextView row22;
			public TextView row33;
			public TextView row44;
			public TextView row55;
			public TextView row66;
			public TextView row77;
			public TextView row88;
			public TextView row99;
		}

		private ViewHolder holder;

		/**
		 * Uses the same recycling pattern. BeforeBalance lands in textrvtminus and AfterBalance in
		 * textrvtafterbal.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.topuprows, parent, false);
				holder = new ViewHolder();
				holder.row11 = (TextView) convertView.findViewById(R.id.textdate);
				holder.row22 = (TextView) convertView.findViewById(R.id.textopnbal);
				holder.row33 = (TextView) convertView.findViewById(R.id.textclsbal);
				holder.row44 = (TextView) convertView.findViewById(R.id.textrechminus);
				holder.row55 = (TextView) convertView.findViewById(R.id.textpayplus);
				holder.row66 = (TextView) convertView.findViewById(R.id.textpayminus);
				holder.row77 = (TextView) convertView.findViewById(R.id.textrvtplus);
				holder.row88 = (TextView) convertView.findViewById(R.id.textrvtminus);
				holder.row99 = (TextView) convertView.findViewById(R.id.textrvtafterbal);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			topupListBean rm = translst11.get(position);
			holder.row11.setText(""+rm.getDate());
			holder.row22.setText(""+rm.getUName());
			holder.row33.setText(""+rm.getPaymentType());
			holder.row44.setText(""+rm.getCreditType());
			holder.row55.setText(""+rm.getAmount());
			holder.row66.setText(""+rm.getCrName());
			holder.row77.setText(""+rm.getDrName());
			holder.row88.setText(""+rm.getBeforeBalance());
			holder.row99.setText(""+rm.getAfterBalance()); 
			return convertView ;
		}
	}
}
