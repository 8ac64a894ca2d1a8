/*
 * Static helpers and constants: request path fragments and notification values, a reminder JSON
 * string and a list of event ids kept in shared preferences, date comparison against the current
 * time, logging, and MIME-type lookup. The reminder string is stored in the "reminderJsonPrefs"
 * file, the same file Common reads saved cookies from. Event ids are read from the default
 * preferences under a key the caller gives. Dates are handled as text in the "dd-MM-yyyy HH:mm:ss"
 * form.
 */
package com.example.nj_office.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

@SuppressLint("SimpleDateFormat")
public final class CommonUtilities {

	public static int count = 0;
	public static String NOTIFICATION_TYPE = "";
	public static String NOTIFICATION_FIRE_DATE = "";

	public static boolean isNetworkConnected;

	/**
	 * Google API project id registered to use GCM.
	 */
	public static final String SENDER_ID = "YOUR_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	private static final String TAG ="CommonUtilities";
	private static final String TAG1 ="GCMIntentService";

	public static final String EXTRA_MESSAGE = "";

    public static String URL_DDSD = "mobappddsdrest.fin?";

	public static String URL_IMAGE = "http://apps.testhost.example/mempdesk/mecomm.fin?cmdAction=getPushImage&file=";

	public static String URL_NOTIFICATION = "http://apps.testhost.example/mempdesk/mecomm.fin?cmdAction=redirectToUrl&urlID=";

	public static String notifyMsg = "";

	public static String PARTNER_DIR = "mobappPartnerDir.fin?";

	public static final String BT_VIDS_URL = "http://www.trainingportal.example/gurukuldesk/redirectGurukulDesk.jsp?redirURL=basictraining.fin?cmdAction=showMenu&fromproject=ddsd&isMob=Y&ses_names=meCode&meCode=";

	public static void savePersistentReminder(Context context,String reminderJson) // Saving JSON Data for reminder
	{

		// Mode 0 is MODE_PRIVATE. commit writes synchronously and returns only after the write has
		// finished.
		SharedPreferences reminderPrefs = context.getSharedPreferences("reminderJsonPrefs",0);
		SharedPreferences.Editor persistEditor = reminderPrefs.edit();

		persistEditor.putString("reminderJson", reminderJson);
		persistEditor.commit();

	}

    public static String getPersistentReminder(Context context) // Reading saved JSON Data for reminder
	{

		// Returns "NA" when nothing has been saved, never null.
		String savedReminderJson = "NA";
		SharedPreferences reminderPrefs = context.getSharedPreferences("reminderJsonPrefs",0);
		savedReminderJson=(reminderPrefs.getString("reminderJson", savedReminderJson));

		return savedReminderJson;
	}

	public static String PREFS_EVENTS_KEY = "PrefsEventsKey";

	/**
	 * Reads a JSON array string stored under the given key, defaulting to "[]", and returns each
	 * element as a Long. A parse failure is logged, and the entries read so far are returned, so a
	 * corrupt value gives a partial or empty list rather than an exception.
	 */
	public static ArrayList<Long> getSavedEventsPrefs(Context context,String PrefsEventsKey) {

		ArrayList<Long> listdata=new ArrayList<Long>();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		try {

			JSONArray jArray = new JSONArray(prefs.getString(PrefsEventsKey, "[]"));
			for (int i = 0; i < jArray.length(); i++) {
				// getInt throws for an element that is not numeric, which ends the loop at that
				// element.
				Log.d("saved JSON Array", ""+jArray.getInt(i));
				listdata.add(Long.parseLong(jArray.get(i).toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listdata;
	}


	/**
	 * The current time is formatted and parsed again with the same pattern, which drops
	 * milliseconds so both sides are compared to the second. Returns false for input that does not
	 * parse, and for a time equal to the current second.
	 */
	private static boolean isFutureDate(String dateToBeMatched) {

		boolean isFutureDate = false;

		SimpleDateFormat myDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Calendar c = Calendar.getInstance();
		String currentSystemDate = sdf.format(c.getTime());


		try {

			Date currentDate = myDate.parse(currentSystemDate); //current system date
			Date dat = myDate.parse(dateToBeMatched); //date to be matched

			if (dat.after(currentDate)) {
				isFutureDate = true;

			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isFutureDate;


	}

	/**
	 * Returns the given time if it is later than now, otherwise the current time, both in the same
	 * pattern. Input that does not parse also yields the current time, because currentDate is
	 * parsed first.
	 */
	private static String updateDate(String dateinString)//format dd-MM-yyyy HH:mm:ss
	{
		Date dt = null;
		Date currentDate = null;
		String datePushInServer = "";
		SimpleDateFormat myDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		String currentSystemDate=myDate.format(Calendar.getInstance().getTime());
		try
		{
		    currentDate = myDate.parse(currentSystemDate); //current system date
			dt=myDate.parse(dateinString);
			if (dt.after(currentDate))
			{
				datePushInServer = myDate.format(dt);

			} else {
				datePushInServer = myDate.format(currentDate);
			}

		} catch (ParseException pe)
		{
			pe.printStackTrace();
			datePushInServer = myDate.format(currentDate);
		}
		return datePushInServer;
	}



	/**
	 * Same as Common.myLog, but logs at info level.
	 */
	public static void myLog(String tag, String myStr)
	{
		try {
			if (myStr == null) {
				myStr = "NULL";
			}
			Log.i(tag, myStr);
		} catch (Exception e) {
			System.out.println(tag + "  " + myStr);
			e.printStackTrace();
		}
	}

	public static final String modulusIn = "B6111E880F816F4B30187529D39700A8094CA6C161D2FB478FAC9A75A0E831FC49538AD400C0406D8117FB4ABAFFBE28CD6CE6C0CEAE0BC1F1CCB13AD9ACC8D248EED140876DFCF2163D01C51AAF712D50A5241F1D2152A13B0C843A5842BC22C0B0F7AB685581209FF8BFEF9868CC93C3521B711802458DE611750C9475920FE038F54454C4E191D3806937B9164C6D8FDDBBC0E9B500D88FCE808B3888D54A68BCFC1D42765161883AD503307FDEA1703D104A8CAA9497C10D8EC8686F6EA7466D6CCF4E3F951EE47594623802EBD607C112E977F6E09B9967756B5BEC7540DD019C6E026905BA9E57A4B55ED87F9DEB1F19D92CF822D6B1A5A8191142D34B";
	public static final String modulusCom = "E9AC4BB62B6E2F8A423BEE5F9ED16232F6EBE7077CF9CB4CCBE9F7437015FAF6E8C230694E2B7BF976C34DF8E943A7D08B63C3AEF95DFA0931386E20472BEF2803E39D31F0FA4F32672200F9D5E0502F37C5C480E381D0DEFA910E2DC45E2BD74FB55AB51DAD1B1BAC184AE8DFA388366B568517D7F041B840924B667D1825647C13DFD0E4875E006B41331B602EB9FE8140B1014F76F7BF7F45C66A3070677B033F0F81B7B3F0EDEBE16A1986D6C90624BDCC3394EEF992EFCAF1066D1B2F99A18DCB54F3D893E64306A31C1E3A6BD10DE172EBC82BB460FF827FE7E0E4DF318104DEE747E96C4E594E832E8828F4F705EF1C42F9B730C461459FCC9A0B8CA5";
	public static final String modulusCom2 = "EC385F57B44A95F536968CDDE7A5853C6742CFC878D8D302A86FC12110A91685662D688D6A9B8ECBE932A1A2AE06CFE8CD591718DBE79A71584D01CFB92CC35F3C185A22120E867825977AD476639CC9ECE1C430EC9C7B028EDED57D532F2E8B872853F282DCF2A27A3943546CB0E3853BBA66728A9ABFA90E13B26A5C58BFCA70886C1FCDD3508DB970B67200A57C8AB5C4669F911A03AE208753EEF8949354A6E96538BE6A7C906A8B21512A2E9908FEB8AE967D8AB35FAC6BB452AFB40FACB6D35557B0C826D214C8C0B709CEB2F5FD22A7D26774FFFDDE6A03C01172D431210B31E647155BDF29AB52FEAD16BC39F4F30F6DA3835A1803CB096EACCA1EB3";

	public static final String FIlTER_DDSD_KEY = "filter_ddsd";

	public static final String EMP_NAME_DDSD_KEY = "emp_name";
	public static final String ME_CHILD_CODE_DDSD_KEY = "me_child_code";

	public static final String EMP_RADIO_PARTNER = "emp_partner";
	public static final String EMP_RADIO_DATA_ON = "emp_dataon";

	public static final String FCM_TOKEN_KEY = "fcm_token_key";

	public static final String NOTIFICATION_KEY = "Notification_Array";

	public static final String EMP_ACHIEVEMENTS = "emp_achievement";

	public static String URL_MIS = "mobappmis.fin?";
	public static String URL_INSURANCE = "mobappInsuranceDashboard.fin?";

	public static String URL_SCORECARD = "mobappscorecard.fin?";

	public static String TASK = "0";
	public static  String MEET = "0";

	public static String SERVER_REG_ID = "NA";

	/**
	 * Takes the text after the last dot as the extension and looks it up in the platform MIME
	 * table. For example, "doc.pdf" gives "application/pdf". An unknown extension gives null, and
	 * a name with no dot is looked up whole.
	 */
	public static String getMimeType(String url)
	{
		String type = null;
		String fileurl[] = url.split("\\.");
		String extension = fileurl[fileurl.length-1];

		if (extension != null)
		{
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		return type;
	}
}
