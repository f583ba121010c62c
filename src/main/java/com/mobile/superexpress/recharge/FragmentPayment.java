/*
 * Presents a set of account actions: payment transfer, payment revert, downline balance, user
 * creation, PIN reset and a downline list. Each action is sent as a text command over one of three
 * transports, chosen by the stored "modevalue" preference. onCreateView puts the destination
 * number and PIN into Apputils statics and wires each icon to a dialog builder; every builder
 * creates fresh input fields, held in editText1 and editText2, inside the shared myDialog from
 * getMyDialog. On OK, getCommandString turns the fields into a command, createConfirmDialog shows
 * it with the PIN masked, and doRequest sends it by SMS (mode 1), HTTP GET (mode 2) or a Smack
 * chat message (mode 3). FetchFromContact fills editText1 from the phone's contacts, and
 * chilListMethod fetches a downline list whose entries reopen the payment and balance dialogs with
 * the number filled in.
 */
package com.mobile.superexpress.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class FragmentPayment extends SherlockFragment {
	private View rootView;
	private Context contfrgpayment;
	/**
	 * These always point at the inputs of the most recently built dialog. getCommandString reads
	 * them and FetchFromContact writes editText1 through these fields, so only one input dialog
	 * should be open at a time.
	 */
	private EditText editText1,editText2;
	private ImageView imgView;
	/**
	 * The dialog last built by getMyDialog. Its OK and Cancel handlers dismiss this field rather
	 * than their own local, which is the same object as long as no other input dialog has been
	 * built since.
	 */
	private Dialog myDialog;
	/**
	 * Refilled from the contacts provider on each FetchFromContact call. nameList holds the
	 * "name\nnumber" rows that back adapter, which the search box filters.
	 */
	private List<ContactBean> list = new ArrayList<ContactBean>();
	private List<String> nameList = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	/**
	 * Scratch values used while a picked contact row is turned into a digit-only number;
	 * fetchednumber is cleared after it is written to the field.
	 */
	String fetchednumber="",cnumber="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frgmntpayment, container, false);
		// This context is used for every dialog, preference read and contacts query in the
		// fragment.
		contfrgpayment=MainActivity.contMain;
		Apputils.pagepos=4;
		
		ImageView imgtransfer = (ImageView) rootView.findViewById(R.id.imagepaytransfer);
		ImageView imgrevert = (ImageView) rootView.findViewById(R.id.imagepayrevert);
		
		ImageView imagedownbal= (ImageView) rootView.findViewById(R.id.imagedownbal);
		ImageView imageusercreate= (ImageView) rootView.findViewById(R.id.imageusercreate);
		ImageView imageresetpin= (ImageView) rootView.findViewById(R.id.imageresetpin);
		ImageView imagechildlist= (ImageView) rootView.findViewById(R.id.imagechildlist);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
		// The mode is read once here and captured by the click handlers to decide which actions
		// are allowed. getCommandString and doRequest read the preference again when they run, so
		// a later mode change affects sending but not the button checks.
		final int mode=prefs.getInt("modevalue", 1);
		if(mode==1)
		{
			Apputils.RECHARGE_REQUEST_PIN = prefs.getString("password", "");
			// The gateway list is stored as one comma-separated string; if it is empty or missing,
			// glist stays empty and the server number is used.
			String val=prefs.getString("all_gatewaynumbers", "");
			System.out.println("val gtwy nolist pref="+val);
			String glist[]=new String[0];
			if(val!=null && !val.equals(""))
			{
				glist = val.split(",");
			}
			if(glist.length<=0)
			{
				Apputils.RECHARGE_REQUEST_MOBILENO=Apputils.SERVER_MOBILENO;
			}
			else
			{
				List<String> wordList = new ArrayList<String>(Arrays.asList(glist));
				String num=prefs.getString("gatewaynumber", "1111");
				// The stored gateway number is used only if it appears in the list. For example,
				// list "111,222" with stored "222" selects 222, while stored "333" falls back to
				// SERVER_MOBILENO.
				if(wordList.contains(num))
				{
					Apputils.RECHARGE_REQUEST_MOBILENO=prefs.getString("gatewaynumber", Apputils.SERVER_MOBILENO);
				}
				else
				{
					Apputils.RECHARGE_REQUEST_MOBILENO=Apputils.SERVER_MOBILENO;
				}
			}
		}
		else if(mode==2)
		{
			// In mode 2 the user id takes the place of the destination number and is later sent as
			// the Mob parameter.
			Apputils.RECHARGE_REQUEST_MOBILENO = prefs.getString("userid", "");
			Apputils.RECHARGE_REQUEST_PIN = prefs.getString("password", "");
		}
		else if(mode==3)
		{
			// Mode 3 sets only the PIN; RECHARGE_REQUEST_MOBILENO keeps whatever value it already
			// held.
			Apputils.RECHARGE_REQUEST_PIN = prefs.getString("password", "");
		}
		
		imagechildlist.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The downline list is fetched over HTTP, so it is offered only in mode 2.
				if(mode!=2)
				{
					getInfoDialog("This function only available in GPRS Mode.");
				}
				else
				{
					chilListMethod();
				}
			}
		});
		imagedownbal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In mode 3 each action first checks the stored chat recipient, and anything of 10
				// characters or fewer is rejected before a dialog opens. The default used when
				// nothing is stored is longer than 10 characters, so it passes.
				if(mode==3)
				{
					SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
					String recusnm=pref.getString("gtalkrecipient", "recipient@mail.example");
					System.out.println("rec="+recusnm);
					if(recusnm.length()>10)
					{
						
					}
					else
					{
						getInfoDialog("Recipient UserId is not valid.");
						return;
					}
					
				}
				// An empty phchild leaves the mobile field blank; the downline submenu passes a
				// number here instead.
				getChildBalance(1,"");
			}
		});
		imageusercreate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same recipient check as the balance button, before the create-user dialog.
				if(mode==3)
				{
					SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
					String recusnm=pref.getString("gtalkrecipient", "recipient@mail.example");
					System.out.println("rec="+recusnm);
					if(recusnm.length()>10)
					{
						
					}
					else
					{
						getInfoDialog("Recipient UserId is not valid.");
						return;
					}
					
				}
				
				getCreateUserDialog(2);
			}
		});
		
		imgtransfer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Same recipient check, before the transfer dialog.
				if(mode==3)
				{
					SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
					String recusnm=pref.getString("gtalkrecipient", "recipient@mail.example");
					System.out.println("rec="+recusnm);
					if(recusnm.length()>10)
					{
						
					}
					else
					{
						getInfoDialog("Recipient UserId is not valid.");
						return;
					}
					
				}
				
				// Menu id 3 selects the transfer title and command; the revert button below uses
				// 4.
				getPaymentDialog(3,"");
			}
		});
		imgrevert.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				// Same recipient check, before the revert dialog.
				if(mode==3)
				{
					SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
					String recusnm=pref.getString("gtalkrecipient", "recipient@mail.example");
					System.out.println("rec="+recusnm);
					if(recusnm.length()>10)
					{
						
					}
					else
					{
						getInfoDialog("Recipient UserId is not valid.");
						return;
					}
					
				}
				
				getPaymentDialog(4,"");
			}
		});
		imageresetpin.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				// Same recipient check, before the reset-PIN dialog.
				if(mode==3)
				{
					SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
					String recusnm=pref.getString("gtalkrecipient", "recipient@mail.example");
					System.out.println("rec="+recusnm);
					if(recusnm.length()>10)
					{
						
					}
					else
					{
						getInfoDialog("Recipient UserId is not valid.");
						return;
					}
					
				}
				
				getResetPinDialog(5);
			}
		});
		return rootView;
	}	
	
	/**
	 * Sends a getChildName request carrying the PIN as an HTTP GET on a worker thread and parses
	 * the reply into name and phone pairs. Back on the UI thread it shows them in a list; picking
	 * one opens a submenu that reopens the transfer, revert or balance dialog with that number.
	 */
	protected void chilListMethod() 
	{
		final List<ChildNameBean> chldlist = new ArrayList<ChildNameBean>();
		String childMsg="getChildName "+Apputils.RECHARGE_REQUEST_PIN;		
		
		String URL="http://sms-gateway.example:6111/SmsRechargeRequest?";
		String parameter="Mob=<mobile_number>&message=<message>&source=GPRSAPP";
		// The message is URL-encoded before it replaces its placeholder, while the mobile number
		// is inserted unchanged.
		parameter=parameter.replaceAll("<message>",URLEncoder.encode(childMsg));
		parameter=parameter.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);		
		System.out.println(URL);
		
		// The list is fetched off the main thread, and shown on it.
		final String request=URL+parameter;
		// The Handler is created here on the calling thread, so ui.post runs the dialog code on
		// that thread's looper, which is the main thread when this is called from a click.
		final Handler ui=new Handler();
		new Thread()
		{
			public void run()
			{
				String res="";
				try {
					res = CustomHttpClient.executeHttpGet(request);
					System.out.println("child="+res);
				} catch (Exception e) {			
					res="";
					e.printStackTrace();
				}
				
				if(res!=null && !res.equals(""))
				{
					// Entries in the reply are separated by "||". They are turned into "#" so that
					// one split works; a reply with no separator yields no entries.
					res=res.replace("||","#");
					if(res.contains("#"))
					{				
						chldlist.clear();
				
						String[] charr=res.split("#");
						// The loop stops before the last piece, so text after the final separator
						// is never parsed. Pieces with no "(", or with ")" missing (index -1) or
						// placed before "(", are skipped.
						for(int i=0;i<charr.length-1;i++)
						{
							if(charr[i].indexOf("(")<0 || charr[i].indexOf(")")<charr[i].indexOf("("))
								continue;
							// Example: "Shop A ( 9876543210 )" gives the name "Shop A" and the
							// phone "9876543210".
							String nm=charr[i].substring(0,charr[i].indexOf("(")).trim();
					
							String ph=charr[i].substring(charr[i].indexOf("(")+1, charr[i].indexOf(")")).trim();
					
							System.out.println(nm+"="+ph);
					
							// Phones made only of letters, or of 2 characters or fewer, are
							// dropped.
							if(Pattern.matches("[a-zA-Z]+", ph)==false)
							{
								if(ph.length()>2)
								{
									ChildNameBean chb=new ChildNameBean();
									chb.setName1(nm);
									chb.setPhoneNo1(ph);
							
									chldlist.add(chb);
								}						
							}
						}
					}
				}
				ui.post(new Runnable()
				{
					public void run()
					{
						// An empty list, whether from a failed request or from no parsable
						// entries, shows an info dialog instead.
						if(chldlist.size()>0)
						{
							final Dialog dialog2 = new Dialog(contfrgpayment);
							dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog2.setContentView(R.layout.contactsearch);			
							dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
							final ListView ListView01=(ListView)dialog2.findViewById(R.id.ListView01);
							EditText EditText01=(EditText)dialog2.findViewById(R.id.EditText01);
							// The contact-search layout is reused here; its search box is hidden
							// because ChildAdapter has no filter.
							EditText01.setVisibility(View.GONE);
			
							ChildAdapter adapter2=new ChildAdapter(contfrgpayment,chldlist);		
							ListView01.setAdapter(adapter2);
							adapter2.notifyDataSetChanged();
			
							ListView01.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
									ChildNameBean chbn =chldlist.get(position);
									String phn=chbn.getPhoneNo1().trim();
					
									// Numbers of 9 characters or fewer are refused. Longer ones
									// keep their last 10 characters, so "919876543210" becomes
									// "9876543210".
									if(phn.length()<=9)
									{
										Toast.makeText(contfrgpayment, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
									}
									else
									{
										phn=phn.substring(phn.length()-10);
										dialog2.dismiss();
										final String phchild=phn;
						
										// The labels, the icons and the position checks below must
										// stay in the same order: 0 is transfer, 1 is revert and 2
										// is balance.
										String[] reportmenu={"Payment Transfer","Revert Payment","Downline Balance"};
							    		Integer[] reportmenuimages={R.drawable.paytransfer,R.drawable.payrevert,R.drawable.balanceinquiry};
			    		 
							    		// The labels pass through Apputils.arrayToString and are
							    		// split back on commas before they are used.
							    		reportmenu=Apputils.arrayToString(reportmenu).split(",");
			    		
									    final Dialog submenuDialog = new Dialog(contfrgpayment); 
									    submenuDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
									    submenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									    LayoutInflater inflater1 = (LayoutInflater) contfrgpayment.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									    View view1 = inflater1.inflate(R.layout.homegridsubmenu, null);
									    submenuDialog.setContentView(view1);
									    submenuDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
									    submenuDialog.show();
									    TextView textViewtitlesubmenu =(TextView)view1.findViewById(R.id.textViewtitlesubmenu);			    
									    GridView gvsub=(GridView)view1.findViewById(R.id.gridView1submenu);
					    
									    textViewtitlesubmenu.setText("Retailer List");
									    MenuArrayAdapterSub maasub=new MenuArrayAdapterSub(contfrgpayment,reportmenu,reportmenuimages,"");
									    gvsub.setAdapter(maasub);
									    maasub.notifyDataSetChanged();
					    
									    gvsub.setOnItemClickListener(new OnItemClickListener() {
									    	@Override
									    	public void onItemClick(AdapterView<?> adap, View arg1,int pos, long arg3) {
									    	if(pos==0)
									    	{
									    		submenuDialog.dismiss();
									    		getPaymentDialog(3,phchild);
									    	}
									    	else if(pos==1)
									    	{
									    		submenuDialog.dismiss();
									    		getPaymentDialog(4,phchild);
									    	}
									    	else if(pos==2)
									    	{
									    		submenuDialog.dismiss();
									    		getChildBalance(1,phchild);
									    	}					    	
									    }
									    	});					    
									}
								}				
							});
							dialog2.show();
						}
						else
						{
							getInfoDialog("Data Not Available.");
						}
					}
				});
			}
		}.start();
	}

	//public class for ChildAdapter
  	public class ChildAdapter extends BaseAdapter {

  			/**
  			 * Adapter for the downline list. It shows one childrow per ChildNameBean, with the
  			 * name in textname and the phone in textphone.
  			 */
  			private Context context;
  			private List<ChildNameBean> translst11;
  			/**
  			 * A single holder field is reassigned on every getView call; it only carries the row
  			 * being bound at that moment.
  			 */
  			private ViewHolder holder;
  			private LayoutInflater inflater;

  			//Contructor to initialize values
  			public ChildAdapter(Context homeScreenActivity,List<ChildNameBean> translst) {
  				this.context = homeScreenActivity;
  				this.translst11 = translst;
  				this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  			}

  			//Returns the count of number of items
  			@Override
  			public int getCount() {
  				return translst11.size();
  			}

  			@Override
  			public Object getItem(int position) {
  				// Returns the position, not the bean; the click handler reads chldlist directly
  				// instead.
  				return position;
  			}

  			@Override
  			public long getItemId(int position) {
  				return position;
  			}

  			//getView() to return a View to display in the ListView
  			@Override
  			public View getView(int position, View convertView, ViewGroup parent) {
  				//If convertView is null, the views are inflated
  				if (convertView == null) 
  				{
  					// Rows are inflated only when no recycled view is given. Recycled rows keep
  					// their ViewHolder in the tag, so the findViewById lookups are skipped.
  					convertView = inflater.inflate(R.layout.childrow, parent, false);
  					holder = new ViewHolder();                   
  					
  					holder.row11 = (TextView) convertView.findViewById(R.id.textname);
  					holder.row22 = (TextView) convertView.findViewById(R.id.textphone);
  										
  					convertView.setTag(holder);
  				} 
  				else
  				{
  					holder = (ViewHolder) convertView.getTag();
  				}			
  				
  				ChildNameBean rm=translst11.get(position);
  				
  				// Concatenating with "" converts the value to a String; a null value shows as
  				// "null".
  				holder.row11.setText(""+rm.getName1());
  				
  				holder.row22.setText(""+rm.getPhoneNo1());
  				
  				return convertView;
  			}

  			public class ViewHolder {
  				public TextView row11,row22;
  			}
  		}
	
	/**
	 * A non-cancelable message box whose two buttons both only dismiss it. The message text
	 * scrolls so that long server replies fit.
	 */
	private void getInfoDialog(String message)
	{
		final Dialog dialog2 = new Dialog(contfrgpayment);
	    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog2.setContentView(R.layout.customdialog);
	    
	    TextView text = (TextView) dialog2.findViewById(R.id.textViewtitle1);
	    text.setText("Info");
	    
	    TextView textmsg= (TextView) dialog2.findViewById(R.id.textViewmsg1);
	    textmsg.setText(message);
	    
	    textmsg.setMovementMethod(new ScrollingMovementMethod());
	    
	    dialog2.setCancelable(false);
	    Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
	    buttonOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				dialog2.dismiss();
			}
		});
	    Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
	    buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				dialog2.dismiss();
			}
		});
	    dialog2.show();
	}
	
	/**
	 * Builds the balance dialog with one mobile-number field and a contacts icon. phchild prefills
	 * the number; an empty value leaves the field blank.
	 */
	private void getChildBalance(int menuid,String phchild)
	{
		myDialog=getMyDialog(menuid);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		editText1=getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Mobile-number fields use InputFilterMinMaxLength(0,10), while the amount and PIN fields
		// use (0,8).
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,10)});
		editText1.setHint("Mobile No");
		editText1.setHintTextColor(Color.RED);
		editText1.setText(phchild);
		
		imgView=getImgView();
		// The fields are created in code and added to rows of the mydialog layout, so each dialog
		// gets fresh views.
		tableRow1.addView(editText1);
		tableRow1.addView(imgView);
		
		imgView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FetchFromContact();
			}
		});
		
		myDialog.show();
	}
	
	/**
	 * The user name goes in row 1 as editText2 and the mobile number in row 2 as editText1;
	 * getCommandString relies on that mapping for menuid 2.
	 */
	private void getCreateUserDialog(int menuid)
	{
		myDialog=getMyDialog(menuid);
		
		editText2=getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_TEXT);
		editText2.setHint("User Name");
		editText2.setHintTextColor(Color.RED);
		
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(editText2);
		
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,10)});
		editText1.setHint("Mobile No");
		editText1.setHintTextColor(Color.RED);

		imgView = getImgView();
		
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(editText1);
		tableRow2.addView(imgView);

		imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FetchFromContact();
			}
		});
		
		myDialog.show();
	}
	
	/**
	 * Shared by transfer (menuid 3) and revert (menuid 4). editText1 holds the mobile number and
	 * editText2 the amount.
	 */
	private void getPaymentDialog(int menuid,String phchild)
	{
		myDialog = getMyDialog(menuid);
		
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,10)});
		editText1.setHint("Mobile No");
		editText1.setHintTextColor(Color.RED);
		editText1.setText(phchild);
		
		imgView = getImgView();
		
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(editText1);
		tableRow1.addView(imgView);
		
		imgView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FetchFromContact();
			}
		});
		
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] {  new InputFilterMinMaxLength(0,8)});
		editText2.setHint("Amount");
		editText2.setHintTextColor(Color.RED);
		
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(editText2);
		myDialog.show();
	}
	
	/**
	 * editText1 holds the target number and editText2 the PIN the user types; both go into the
	 * reset command.
	 */
	private void getResetPinDialog(int menuid)
	{
		myDialog=getMyDialog(menuid);
		
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,10)});
		editText1.setHint("To Mobile No");
		editText1.setHintTextColor(Color.RED);
		
		imgView=getImgView();
		
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(editText1);
		tableRow1.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FetchFromContact();
			}
		});
		
		editText2=getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] {  new InputFilterMinMaxLength(0,8)});
		editText2.setHint("Your PIN");
		editText2.setHintTextColor(Color.RED);
		
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(editText2);
		
		myDialog.show();		
	}
	
	/**
	 * Creates the non-cancelable input dialog. menuid sets the title and, on OK, which command
	 * getCommandString builds; an id outside 1 to 5 keeps the layout's own title.
	 */
	private Dialog getMyDialog(final int menuid)
	{
		final Dialog dialog = new Dialog(contfrgpayment);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    dialog.setContentView(R.layout.mydialog);
	    dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    
	    TextView text = (TextView) dialog.findViewById(R.id.textViewtitle);
	    if(menuid==3)
	    {
	    	text.setText("Payment Transfer");
	    }
	    else if(menuid==4)
	    {
	    	text.setText("Payment Revert");
	    }
	    else if(menuid==1)
	    {
	    	text.setText("Downline Balance");
	    }
	    else if(menuid==2)
	    {
	    	text.setText("Create User");
	    }
	    else if(menuid==5)
	    {
	    	text.setText("Reset PIN");
	    }

	    dialog.setCancelable(false);
	    
	    Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
	    buttonOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The command is built before the dialog is dismissed, while editText1 and
				// editText2 still hold the typed values; getCommandString clears them afterwards.
				createConfirmDialog(getCommandString(menuid));
				myDialog.dismiss();
			}
		});
	    Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
	    buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * Reads the current fields, picks the command format by the mode stored at this moment, and
	 * clears the fields before returning.
	 */
	private String getCommandString(int menuid)
	{
		String command = "";
		String value1 = "";
		String value2 = "";

		if (editText1 != null) {
			value1 = editText1.getText().toString();
		}
		
		if (editText2 != null) {
			value2 = editText2.getText().toString();
		}
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
		int mode=prefs.getInt("modevalue", 1);
		
		// Modes 1 and 3 use compact commands without the PIN. With value1 "9876543210" and value2
		// "500", transfer gives "ST9876543210A500"; create user with the name "New Shop" gives "SC
		// New_Shop,9876543210".
		if(mode==1 || mode==3)
		{
			if (menuid == 3) {
				command = "ST" + value1 + "A" + value2;
			} else if (menuid == 4) {
				command = "SF" + value1 + "A" + value2;
			}
			else if (menuid == 1) {
				command = "DL "+value1;
			}
			else if (menuid == 2) {
				command = "SC "+value2.replace(" ", "_")+","+value1;
			}
			else if (menuid == 5) {
				command = "rpin "+value1+" "+value2;
			}
		}
		else
		{
			// Mode 2 uses space-separated commands that end with the stored PIN. For a PIN of
			// 1234, transfer gives "TFR 9876543210 500 1234".
			if (menuid == 3) {
				command = "TFR "+value1+" "+value2+" "+Apputils.RECHARGE_REQUEST_PIN;
			} else if (menuid == 4) {
				command = "RET "+value1+" "+value2+" "+Apputils.RECHARGE_REQUEST_PIN;
			}
			else if (menuid == 1) {
				command = "CHKBAL "+value1+" "+Apputils.RECHARGE_REQUEST_PIN;
			}
			else if (menuid == 2) {
				command = "REG "+value2.replace(" ", "_")+" "+value1+" "+Apputils.RECHARGE_REQUEST_PIN;
			}
			else if (menuid == 5) {
				// Reset uses the PIN typed into editText2, not the stored one.
				command = "Rstpin "+value1+" "+value2;
			}
		}
		
		// After the fields are cleared, the typed values exist only in the returned command.
		reset();
		return command;
	}
	
	/**
	 * Shows the command for confirmation with the stored PIN masked, and sends the unmasked
	 * command when OK is pressed.
	 */
	private void createConfirmDialog(final String message)
	{
		final Dialog dialog2 = new Dialog(contfrgpayment);
	    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog2.setContentView(R.layout.customdialog);

	    dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    TextView text = (TextView) dialog2.findViewById(R.id.textViewtitle1);
	    text.setText("Confirm Details");
	    
	    // Masking example: the PIN "1234" becomes "****", so "TFR 9876543210 500 1234" is shown as
	    // "TFR 9876543210 500 ****". Only occurrences preceded by a space are masked.
	    String maskedPw="";
	    for(int j=0;j<Apputils.RECHARGE_REQUEST_PIN.length();j++)
		{
			maskedPw+="*";
		}
	    
	    String msg=message.replace(" "+Apputils.RECHARGE_REQUEST_PIN, " "+ maskedPw);
	    
	    TextView textmsg= (TextView) dialog2.findViewById(R.id.textViewmsg1);
	    textmsg.setText(msg);
	    
	    dialog2.setCancelable(false);
	    Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
	    buttonOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The original message, not the masked text, goes to
					// RECHARGE_REQUEST_MOBILENO.
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO,message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgpayment, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
				
				dialog2.dismiss();
			}
		});
	    Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
	    buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
	    dialog2.show();
	}
	
	private void reset()
	{
		if (editText1 != null) {
			editText1.setText("");
		}
		if (editText2 != null) {
			editText2.setText("");
		}
	}
	
	/**
	 * Creates a new single-line, 18sp black field, stores it in editText1 and returns it; each
	 * call replaces the previous reference.
	 */
	private EditText getEditText1()
	{
		editText1=new EditText(contfrgpayment);
		editText1.setMaxLines(1);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText1.setTextColor(Color.BLACK);
		return editText1;
	}
	
	private EditText getEditText2()
	{
		editText2=new EditText(contfrgpayment);
		editText2.setMaxLines(1);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText2.setTextColor(Color.BLACK);
		return editText2;
	}
	
	/**
	 * Creates a fresh contacts icon for each dialog; every builder attaches a click handler that
	 * opens FetchFromContact.
	 */
	private ImageView getImgView()
	{
		imgView=new ImageView(contfrgpayment);
		imgView.setImageResource(R.drawable.phbook);
		return imgView;
	}
	
	private void doRequest(final String mobileNumber,final String message) throws Exception
	{
		
		// The progress dialog is shown at once, and the handler dismisses it in each of the three
		// modes once the worker reports back.
		final ProgressDialog progressDialog = new ProgressDialog(contfrgpayment, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		// Waits briefly (and in GPRS mode sends the request), then handles it on the UI thread by the selected mode
		Thread thread = new Thread() 
    	{
    		// This Handler is built by the anonymous thread's field initializer, which runs in the
    		// constructor on the calling thread. handleMessage therefore runs on that thread's
    		// looper, the main thread when called from a click, rather than on the worker.
    		private Handler messageHandler = new Handler() 
    		{
				public void handleMessage(Message msg) 
				{
					super.handleMessage(msg);
					switch (msg.what) {
					case 2:
						
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
						// The mode is read again here, so it follows the preference at send time.
						int mode=prefs.getInt("modevalue", 1);
						if(mode==1)
						{
							// Mode 1 sends the command as an SMS from the UI thread; no reply is
							// awaited here.
							sendSMS(mobileNumber,message);
							progressDialog.dismiss();
						}
						else if(mode==2)
						{
							// Mode 2 already sent the request on the worker; this only shows the
							// reply. For example, "OK</br>Bal 100" is shown as two parts separated
							// by a dashed line, and a failed request gives an empty info dialog.
							String res=msg.getData().getString("text");
							
							progressDialog.dismiss();
							
							String spli="\n------------------------\n";
							res=res.replace("</br>",spli);
							getInfoDialog(res);
							
						}
						else if(mode==3)
						{
							SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
							String recusnm=pref.getString("gtalkrecipient", "recipient@mail.example");
							// Same length rule as the buttons in onCreateView. The message goes as
							// a chat-type Smack packet to the recipient over
							// MainActivity.connection.
							if(recusnm.length()>10)
							{
								if(MainActivity.connection!=null)
								{
									org.jivesoftware.smack.packet.Message msg1 = new org.jivesoftware.smack.packet.Message(recusnm, org.jivesoftware.smack.packet.Message.Type.chat);
									msg1.setBody(message);
									try 
									{
										MainActivity.connection.sendPacket(msg1);
									} catch (Exception e) {
										e.printStackTrace();
										getInfoDialog("Please check valid Recipient UserId.\nOr\nPlease check valid UserId and Password in GTalk Setting");
									}
								}
								else
								{
									getInfoDialog("You are not Login in GTalk.");
								}
							}
							else
							{
								getInfoDialog("Please enter valid Recipient UserId.");
							}
							
							progressDialog.dismiss();
						}
						break;
					}
				}
			};

    		// The loop sleeps 100 ms three times, a fixed 300 ms delay before the message is
    		// posted.
    		public void run() 
    		{
    			try 
    			{
    				int waited = 0; 
    				while (waited < 300) {
    					sleep(100);
    					waited += 100;
    				}
    			} 
    			catch (InterruptedException e) 
    			{
    				e.printStackTrace();
    			} 
    			finally 
    			{
    				// The message is built in finally, so the handler still hears back if the
    				// sleep is interrupted; otherwise the progress dialog would stay up.
    				Message grpresp = Message.obtain();
    				grpresp.what = 2;
    				String grptext="";
    				// In GPRS mode the command goes out here, off the main thread; the handler shows the reply.
    				if(PreferenceManager.getDefaultSharedPreferences(contfrgpayment).getInt("modevalue", 1)==2)
    				{
    					String URL="http://sms-gateway.example:6111/SmsRechargeRequest?";
    					String parameter="Mob=<mobile_number>&message=<message>&source=GPRSAPP";
    					parameter=parameter.replaceAll("<message>",URLEncoder.encode(message));
    					parameter=parameter.replaceAll("<mobile_number>",mobileNumber);
    					try {
    						// A failed request leaves grptext empty.
    						grptext = CustomHttpClient.executeHttpGet(URL+parameter);
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
    				}
    				Bundle bundle = new Bundle();
    				// The reply travels in the Bundle under "text", the key that handleMessage
    				// reads.
    				bundle.putString("text", grptext);
    				grpresp.setData(bundle);
    				messageHandler.sendMessage(grpresp);
    			}
    		}
    	};
    
    	thread.start();
	}

	/**
	 * Sends one text message. Passing null for the sent and delivery intents means no status is
	 * reported back to the app.
	 */
	private void sendSMS(final String mobileNumber,final String message)
	{
		System.out.println("mobile=="+mobileNumber);
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(mobileNumber, null, message, null, null);
	}
	
	/**
	 * Opens a searchable dialog listing every phone number in the contacts provider. When one is
	 * picked, its last 10 digits are written into editText1, the mobile field of the open input
	 * dialog.
	 */
	public String FetchFromContact()
    {
    	final Dialog dialog = new Dialog(contfrgpayment);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) contfrgpayment.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.contactsearch, null);
		dialog.setContentView(view);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		dialog.show();
		ListView listView=(ListView)view.findViewById(R.id.ListView01);
		list.clear();
		nameList.clear();
		// The query runs on the calling thread. "display_name" and "data1" are the provider's
		// display-name and phone-number columns, with one row per number, so a contact with two
		// numbers appears twice.
		Cursor cursor = contfrgpayment.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		while (cursor.moveToNext()) 
		{
					String name = cursor.getString(cursor.getColumnIndex("display_name"));
					String number = cursor.getString(cursor.getColumnIndex("data1"));
					ContactBean contact = new ContactBean();
					contact.setName(name);
					contact.setPhoneNo(number);
					list.add(contact);
					nameList.add(name+"\n"+number);
		}
		cursor.close();
		if (nameList != null && nameList.size() != 0) {
			// Sorting uses the whole "name\nnumber" string, so rows are ordered by name first.
			Collections.sort(nameList);
		}
		adapter = new ArrayAdapter<String>(contfrgpayment,R.layout.contactrow, nameList);
		listView.setAdapter(adapter);	
		listView.setTextFilterEnabled(true);

    	listView.setOnItemClickListener(new OnItemClickListener() 
    	{
    		public void onItemClick(AdapterView<?> parent,View view, int position,long id)
    	    {
    	       	cnumber = ((TextView) view).getText().toString();
    	       	// The row text is "name\nnumber"; everything from the first newline on is kept,
    	       	// trimmed and stripped to digits. For example, "+91 98765-43210" becomes
    	       	// "919876543210" and then its last 10 digits, "9876543210".
    	       	cnumber=cnumber.substring(cnumber.indexOf("\n"));    	       	
    	       	fetchednumber=cnumber;
    	       	fetchednumber = fetchednumber.trim();
    	       	fetchednumber=SplRemoverInt(fetchednumber);
    	       	dialog.dismiss();
    	       	
    	       	if(fetchednumber.length()>10)
        	    {
    	       		fetchednumber=fetchednumber.substring(fetchednumber.length()-10);
        	    }
    	       	// This always writes into editText1, so the number lands in whichever dialog built
    	       	// editText1 last.
    	       	editText1.setText(fetchednumber,BufferType.EDITABLE);
    	       	fetchednumber="";

    	    }
      	});
    

    	EditText inputSearch=(EditText)view.findViewById(R.id.EditText01);
    	inputSearch.addTextChangedListener(new TextWatcher() 
    	{
      		public void afterTextChanged(Editable s) 
      		{      		}
      		public void beforeTextChanged(CharSequence s,int start, int count,int after) 
      		{  		}
      		public void onTextChanged(CharSequence s,int start, int before,int count) 
      		{
      			// Each keystroke filters the adapter's rows by the typed text.
      			adapter.getFilter().filter(s);
      		}
    	});
		return cnumber;
    }

	/**
	 * Removes every character that is not a digit, so "(987) 654-3210" gives "9876543210".
	 */
	public String SplRemoverInt(String number) 
	{
	    return number.replaceAll("[^\\d]", "");
	}

}
