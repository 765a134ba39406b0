/*
 * Gates the app behind a four-digit PIN entered on an on-screen keypad. onCreate applies the saved
 * theme, writing theme 3 on first run, then loads a banner ad, binds the views and listeners, and
 * reads the stored PIN and email. If no PIN is stored, it hands over to RegisterPasspordActivity.
 * NumberClick builds the typed PIN and a masked echo of it, and the done button compares the typed
 * PIN with the stored one to open MenuActivity. The forgot link posts the stored email and PIN to
 * a server on a background SendMail task and toasts the reply.
 */
package com.belrovan.photolocker.secure;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrovan.photolocker.R;
import com.belrovan.photolocker.photogaurd.MenuActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginClassActivity extends Activity
{
	TextView ForgetPass,tv_show_pass;
	
	ImageView btn_done;
	
	Button btn_one,btn_two,btn_three,btn_four,btn_five,btn_six,btn_seven,btn_eight,btn_nine,btn_zero;
	

	
	String shared_pass,shared_email;
	int shared_theme;
	
	/**
	 * passlimit caps the typed PIN at 4 digits. PasswrodLength is raised on each accepted digit.
	 */
	int PasswrodLength=0,passlimit=4;
	
	/**
	 * Password holds the digits typed so far. tv_show_pass shows one "*" per digit.
	 */
	String Password="";
	
	Vibrator viberate;
	
	//Mail Process
	ProgressDialog progressDialog;
	
	//Web results
	String WEB_ISSUCCESS,WEB_MSG,WEB_Exception;
	
	
	//Ads Vars
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		SharedPreferences login_info=PreferenceManager.getDefaultSharedPreferences(LoginClassActivity.this);
		
		
		shared_theme=login_info.getInt("theme", -1);
		
		// On first launch no theme is stored, so 3 is saved and applied. Later launches read 3, or
		// whatever another screen has saved since.
		if (shared_theme==-1) 
		{
			SharedPreferences.Editor prefsEditor = login_info.edit();
			prefsEditor.putInt("theme", 3);
			prefsEditor.commit();
			changeTheme(3);
		}else 
		{
			changeTheme(shared_theme);
		}
		
		adView =(AdView) findViewById(R.id.adlayout);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		viberate=(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		
		Inialization();
		Actions();

		
		shared_pass=login_info.getString("pass", "");
		
		shared_email=login_info.getString("email", "");
		
		// An empty stored PIN means none has been set, so registration opens and this screen
		// finishes. The views and listeners are still wired first, because this check runs after
		// them.
		if (shared_pass.length()<=0) {
			Intent reg=new Intent(getApplicationContext(),RegisterPasspordActivity.class);
			startActivity(reg);
			finish();
		}
		
		
	}
	
	public void changeTheme(int theme)
	{
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.layout_login);
		
		switch (theme) {
		case 1:
			layout.setBackgroundResource(R.drawable.spring);
			break;
		case 2:
			layout.setBackgroundResource(R.drawable.summer);
			break;
		case 3:
			layout.setBackgroundResource(R.drawable.winter);
			break;
		case 4:
			layout.setBackgroundResource(R.drawable.autumn);
			break;

		default:
			layout.setBackgroundResource(R.drawable.background_all);
			break;
		}
		
		
	}
	

	
	
	
	
	 private void Inialization()
	 {
		
		ForgetPass=(TextView)findViewById(R.id.tv_forget);
		tv_show_pass=(TextView)findViewById(R.id.tv_show_text);
		
		btn_one=(Button)findViewById(R.id.btn_one);
		btn_two=(Button)findViewById(R.id.btn_two);
		btn_three=(Button)findViewById(R.id.btn_three);
		btn_four=(Button)findViewById(R.id.btn_four);
		btn_five=(Button)findViewById(R.id.btn_five);
		btn_six=(Button)findViewById(R.id.btn_six);
		btn_seven=(Button)findViewById(R.id.btn_seven);
		btn_eight=(Button)findViewById(R.id.btn_eight);
		btn_nine=(Button)findViewById(R.id.btn_nine);
		btn_zero=(Button)findViewById(R.id.btn_zero);
		
		btn_done=(ImageView)findViewById(R.id.btn_done);
		
		
		
	}
	private void Actions()
	{
		btn_done.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{

				// The comparison is exact. With "1234" stored, typing "123" fails and the typed
				// digits are kept.
				if (!Password.equals(shared_pass)) 
				
				{
					
					Toast.makeText(LoginClassActivity.this, "Enter Valid Password", Toast.LENGTH_SHORT).show();
					
				}else 
				{
					Intent Main_intent=new Intent(getApplicationContext(),MenuActivity.class);
					startActivity(Main_intent);
					// The masked echo is cleared before finishing. Password itself is left as it
					// is.
					tv_show_pass.setText("");
					finish();
				}
			}
		});
		
		
		ForgetPass.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
					// Connectivity is checked before the task starts; offline, only a toast is
					// shown.
					if (isOnline()) {
						try 
						{
								new SendMail().execute();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						
						
					}else 
					{
						
						Toast.makeText(getApplicationContext(), "Pleas Connect To a Network", Toast.LENGTH_SHORT).show();
					}
			}
		});
	
	}
	
	
	
/**
 * A single handler for the keypad that dispatches on the view id. Each digit case appends only
 * while fewer than passlimit digits exist, so a fifth press after "1234" changes nothing. Each
 * accepted press adds a "*" and vibrates for 50 ms.
 */
public void NumberClick(View v)
{
	switch (v.getId()) 
	{
		// Actions of 0 - 9
	case R.id.btn_one:
		if (Password.length()<passlimit) 
		{
			Password+="1";
			tv_show_pass.setText(tv_show_pass.getText().toString()+"*");
			viberate.vibrate(50);
			PasswrodLength+=1;
		}
		
		break;
		
	case R.id.btn_two:
		if (Password.length()<passlimit) 
		{
			Password+="2";
			tv_show_pass.setText(tv_show_pass.getText().toString()+"*");
			viberate.vibrate(50);
			PasswrodLength+=1;
		}
		break;
	case R.id.btn_three:
		if (Password.length()<passlimit) 
		{
			Password+="3";
			tv_show_pass.setText(tv_show_pass.getText().toString()+"*");
			viberate.vibrate(50);
			PasswrodLength+=1;
		}
		break;
	case R.id.btn_four:
		if (Password.length()<passlimit) 
		{
			Password+="4";
			tv_show_pass.setText(tv_show_pass.getText().toString()+"*");
			viberate.vibrate(50);
			PasswrodLength+=1;
		}
		break;
	case R.id.btn_five:
		if (Password.length()<passlimit) 
		{
			Password+="5";
			tv_show_pass.setText(tv_show_pass.getText().toString()+"*");
			viberate.vibrate(50);
			PasswrodLength+=1;
		}
		break;
	case R.id.btn_six:
		if (Password.length()<passlimit) 
		{
			Password+="6";
			tv_show_pass.setText(tv_show_pass.getText().toString()+"*");
			viberate.vibrate(50);
			PasswrodLength+=1;
		}
		break;
	case R.id.btn_seven:
		if (Password.length()<passlimit) 
		{
			Password+="7";
			tv_show_pass.setText(tv_show_pass.getText().toString()+"*");
			viberate.vibrate(50);
			PasswrodLength+=1;
		}
		break;
	case R.id.btn_eight:
		if (Password.length()<passlimit) 
		{
			Password+="8";
			tv_show_pass.setText(tv_show_pass.getText().toString()+"*");
			viberate.vibrate(50);
			PasswrodLength+=1;
		}
		break;
	case R.id.btn_nine:
		if (Password.length()<passlimit) 
		{
			Password+="9";
			tv_show_pass.setText(tv_show_pass.getText().toString()+"*");
			viberate.vibrate(50);
			PasswrodLength+=1;
		}
		break;
		//Back Button
	case R.id.btn_back:
		// Back does nothing on empty input. Otherwise it drops the last digit and the last "*"
		// together, keeping the echo the same length as Password.
		if (Password.length()>0) 
		{
			
			Password=Password.substring(0, Password.length()-1);
			viberate.vibrate(50);
			tv_show_pass.setText(tv_show_pass.getText().toString().substring(0, tv_show_pass.length()-1));
			
		}
		break;
	case R.id.btn_zero:
		if (Password.length()<passlimit) 
		{
			Password+="0";
			tv_show_pass.setText(tv_show_pass.getText().toString()+"*");
			viberate.vibrate(50);
			PasswrodLength+=1;
		}
		break;

	default:
		break;
	}
}
 
/**
 * Returns true when an active network exists and is connected or connecting. A null active network
 * returns false.
 */
public boolean isOnline() {
    ConnectivityManager cm = (ConnectivityManager)
            getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
        return true;
    }
    return false;
}

//Asyntask to send mail forget Password request

private class SendMail extends AsyncTask<String, Void, String> {
	
	/**
	 * result starts as "" so that a failed request still reaches the JSON step. jsonresponse is
	 * what doInBackground returns.
	 */
	String jsonresponse;
	String result = "";

	@Override
	protected void onPreExecute()
	{

		progressDialog = new ProgressDialog(LoginClassActivity.this);
		progressDialog.setTitle("Forget Password");
		progressDialog.setIcon(R.drawable.icon);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("Pleas wait sending mail");
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) 
	{

		HttpClient httpclient = new DefaultHttpClient();

		// The base URL comes from the "photolocker.server" system property, with a built-in
		// default, followed by the fixed API path.
		HttpPost httppost = new HttpPost(System.getProperty("photolocker.server", "https://photolocker.example") + "/ws/spyApp/index.php/api/v1.0/user/forgetpass");

		try 
		{

			// The stored email and PIN are sent as URL-encoded form fields.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("email", shared_email));
			nameValuePairs.add(new BasicNameValuePair("password", shared_pass));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			InputStream inputStream=response.getEntity().getContent();
			result=convertInputStreamToString(inputStream);
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		} catch (ClientProtocolException e) 
		{
			e.printStackTrace();
		} catch (IllegalStateException e) 
		{
			e.printStackTrace();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		// The connection manager is shut down after the request, whether or not it threw.
		httpclient.getConnectionManager().shutdown();
		try 
		{
			// Each of the three keys must be present. If any is missing, or the body is not JSON
			// (including the "" left by a failed request), the catch sets the fallback message. A
			// value read before the failing key stays set; for example, with is_success present
			// but exception missing, WEB_ISSUCCESS keeps its value.
			JSONObject WEBResponse=new JSONObject(result);
			WEB_ISSUCCESS=WEBResponse.getString("is_success");
			WEB_MSG=WEBResponse.getString("response");
			WEB_Exception=WEBResponse.getString("exception");
			
		} catch (JSONException e) 
		{
			e.printStackTrace();
			WEB_Exception="Mail could not be sent";
		}
		return jsonresponse;
	}

	@Override
	protected void onPostExecute(String result) {
		progressDialog.dismiss();
		
		// Success means is_success contains "1"; for example, "1" succeeds and "0" fails. In every
		// other case, including null, the exception text or the fallback message is shown.
		if (WEB_ISSUCCESS != null && WEB_ISSUCCESS.contains("1")) 
		{
			Toast.makeText(getApplicationContext(), "Mail Sent \nTo: "+shared_email, Toast.LENGTH_SHORT).show();
		}else 
		{
			Toast.makeText(getApplicationContext(), WEB_Exception, Toast.LENGTH_SHORT).show();
		}

		

		super.onPostExecute(result);
	}

	/**
	 * Joins lines with no separator, so a body of "a\nb" becomes "ab". The stream is closed after
	 * reading.
	 */
	private String convertInputStreamToString(InputStream inputStream) throws IOException 
	{
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream)); 
		String line = ""; 
		String result = ""; 
		while((line = bufferedReader.readLine()) != null) 
		{
			result += line;
		}


		inputStream.close(); 
		return result;
	}
}

}
