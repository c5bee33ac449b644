/*
 * Runs a two-player hand-cricket match between two phones over a Bluetooth link held by
 * BluetoothChatService, whose events arrive as Messages in mHandler. Once the link reports
 * connected, each side draws a random toss number and sends it, and toss() compares the pair to
 * decide who bats first. Each ball needs one pick from each side: tapping one of six grid cells
 * sends this side's pick, the handler stores the opponent's, and whichever arrives second calls
 * playBall, which adds runs or ends an innings when the picks match. Int flags shared by these
 * callbacks track toss progress, finished innings, whose runs count and one pick per ball. A
 * finished match opens Result with both scores and the outcome, and a service toast sends the
 * player to Play.
 */
package com.calvalio.bluetoothhandcricket;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoren.bluetoothhandcricket.R;

import java.util.ArrayList;
import java.util.Random;

public class Blpl extends Activity {
	
	TextView textView1;
	Menu menu;

	Animation fadeIn;
	ImageView mobchim;
	ImageView userchim;
	/**
	 * Decides whose pick scores on a ball. At 0, this side's own pick is added; at 1, the
	 * opponent's pick is added. toss() sets it, and the end of the first innings flips it.
	 */
	int chance;
	/**
	 * Becomes 1 once this side's batting innings has ended. Together with bowlo, it tells playBall
	 * whether an out closes the first innings or the whole match.
	 */
	int bato = 0;
	/**
	 * Becomes 1 once the opponent's batting innings (this side's bowling) has ended.
	 */
	int bowlo = 0;
	/**
	 * Becomes 1 once the opponent's toss number has been read. toss() runs only after both this
	 * flag and mytdone are 1, so it is called from whichever event comes second.
	 */
	int recto = 0;
	/**
	 * This side's toss number, from 1 to 69999. ochoice holds the opponent's number as read from
	 * the link.
	 */
	int mychoice;
	int ochoice;
	ImageView outt;
	String[] scores = {"0","0","0","0","0","0","0","0","0","0"};
	ImageView mobi;
	ImageView youImage;
	/**
	 * The target set when the opponent's innings ended, their score plus one. playBall uses it to
	 * judge this side's chase once this side is out.
	 */
	int bowta;
	/**
	 * The target set when this side's innings ended, this side's score plus one. It judges the
	 * opponent's chase once they are out.
	 */
	int bata;
	/**
	 * Cleared to 0 when a chase reaches its target. From then on, playBall only re-arms the pick
	 * flags and scores nothing.
	 */
	int ifclick = 1;
	/**
	 * The opponent's pick for the current ball, parsed from the last read taken while rece was 1.
	 */
	int receivedNumber;
	GridView gridView;
	CustomGridViewAdapter customGridAdapter;
	ArrayList<Item> gridArray = new ArrayList<Item>();
	ImageView win;
	ImageView loose;
	/**
	 * This side's pick for the current ball, from 1 to 6, taken from the grid position plus one.
	 */
	int pos;
	SharedPreferences prefs;
	int onebat = 1;
	int compChoice;
	int cc;
	/**
	 * The running total of the innings in play, whoever is batting. It goes back to 0 after each
	 * out that does not end the match.
	 */
	int score = 0;
	int isBatting = 1;
	/**
	 * Runs needed to win. It is 999 while this side bats first and 0 while it bowls first, until
	 * an out sets it to the finished score plus one.
	 */
	int target;
	int rtoss;
	int ctoss;
	/**
	 * Once 1, playBall writes the target into textView1 at the start of every ball.
	 */
	int targetset = 0;
	int tossop = 1;
	/**
	 * Routes MESSAGE_READ. At 0, a read is a toss number; at 1, a read is a pick.
	 */
	int tossdone = 0;
	ImageView batorbowl;
	/**
	 * Final scores handed to Result. myScore is this side's total and comps is the opponent's.
	 */
	int myScore = 0;
	int comps = 0;
	/**
	 * Becomes 1 once this side has sent its toss number.
	 */
	int mytdone = 0;
	/**
	 * Becomes 1 when the service reports STATE_CONNECTED. Grid taps do nothing but show a toast
	 * until then.
	 */
	int conn = 0;
	SharedPreferences hsc;
	String playerName;
	String[] scoreBoard;
	String[] history;
	/**
	 * The outcome passed to Result as "win". 1 means this side won, 0 means it lost and 2 means a
	 * draw.
	 */
	int whowin;
	/**
	 * 1 while this side may still pick for the current ball, 0 after it has picked.
	 */
	int clce = 1;
	/**
	 * 1 while the opponent's pick for the current ball is still awaited, 0 once it has been
	 * stored.
	 */
	int rece = 1;
	/**
	 * Passed unchanged to Result under the key "nopl".
	 */
	String nopl = "22";
	/**
	 * When 1, playBall's loss and draw paths do not start Result themselves. The OK button of the
	 * high-score dialog opens it instead, so the name prompt is not hidden.
	 */
	int wait = 0;
	int[] high;
	static int highscore = 0;
	// Debugging
		private static final String TAG = "BluetoothChat";
		private static final boolean DEBUG = true;


		// Message types sent from the BluetoothChatService Handler
		public static final int MESSAGE_STATE_CHANGE = 1;
		public static final int MESSAGE_READ = 2;
		public static final int MESSAGE_WRITE = 3;
		public static final int MESSAGE_DEVICE_NAME = 4;
		public static final int MESSAGE_TOAST = 5;

		// Key names received from the BluetoothChatService Handler
		public static final String DEVICE_NAME = "device_name";
		public static final String TOAST = "toast";

		// Intent request codes
		private static final int REQUEST_CONNECT_DEVICE = 1;
		private static final int REQUEST_ENABLE_BT = 2;

		// Name of the connected device
		private String mConnectedDeviceName = null;
		// String buffer for outgoing messages
		private StringBuffer mOutStringBuffer;
		// Local Bluetooth adapter
		private BluetoothAdapter mBluetoothAdapter = null;
		// Member object for the chat services
		private BluetoothChatService mChatService = null;

		    @Override
		    protected void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        
		        // Set up the window layout

		        setContentView(R.layout.activity_blpl);
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		        
		        if(DEBUG) Log.e(TAG, "+++ ON CREATE +++");

		        // Get local Bluetooth adapter
		        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		        // If the adapter is null, then Bluetooth is not supported
		        if (mBluetoothAdapter == null) {
		            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
		            // finish() alone would not stop the rest of onCreate. The return keeps the
		            // lines below from running with a null adapter.
		            finish();
		            return;
		        }
		        else
		        {
		        	// With Bluetooth off, setupChat is deferred to onActivityResult with
		        	// REQUEST_ENABLE_BT. Either way the grid and views below are still set up now.
		        	if (!mBluetoothAdapter.isEnabled()) {
			            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			            // Otherwise, setup the chat session
			        } else {
			            // The null check keeps a single BluetoothChatService for this activity.
			            if (mChatService == null) setupChat();
			        }
		        	Log.e(TAG, "here1 ");
		        	// the App's default SharedPreferences 
		    		SharedPreferences wmbPreference = PreferenceManager.getDefaultSharedPreferences(this);
		    	 
		    	 
		    		// if the activity is started the first time,
		    		// this methode returns true, otherwise false.
		    		boolean isFirstRun = wmbPreference.getBoolean("FIRSTRUN", true);
		    		// The first run seeds Classic's high-score key with "0", which Classic reads back
		    		// with Integer.valueOf, since both share FIRSTRUN. playBall keeps its own key.
		    		if (isFirstRun)
		    		{
		                // code to run the first time 
		    			 // the App's shared preferences
		    			SharedPreferences.Editor editor = wmbPreference.edit();
		    	 
		    			// set the FIRSTRUN to false
		    			editor.putBoolean("FIRSTRUN", false);
		    			editor.commit();
		    				
		    				// The score key is seeded as the string "0" so that a later
		    				// Integer.valueOf on it parses. The prefs field is then left on
		    				// First_share, and playBall reassigns it before reading.
		    				prefs = getSharedPreferences("First_share_memory", MODE_PRIVATE);
		    				prefs.edit().putString("share_key", "0").commit();
		    				prefs = getSharedPreferences("First_share", MODE_PRIVATE);
		    				
		    		}
		    		// setupDefaults has an empty body, so this call changes no state.
		    		setupDefaults();
			        youImage = (ImageView)findViewById(R.id.you); 
			        mobi  = (ImageView)findViewById(R.id.mobile);
			        // youb and opp are the idle pictures. A tap switches them to you1 and mobileb,
			        // and a received pick switches them back.
			        youImage.setImageResource(R.drawable.youb);
			        mobi.setImageResource(R.drawable.opp);
			        // Both innings flags start at 0, meaning no innings has finished.
			        bato = 0;
			        bowlo = 0;
			        
			        // If BT is not on, request that it be enabled.
			        // setupChat() will then be called during onActivityResult
			            
			        
			        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(Blpl.this);
			      
						// Setting Dialog Title
				  		alertDialog2.setTitle("TOSS");
				  		alertDialog2.setMessage("Random Toss");
				  		
				  		
				  		
				  		alertDialog2.setPositiveButton("Start", new DialogInterface.OnClickListener() { 
							 
				  		public void onClick(DialogInterface dialog, int which) {
				  				
							
				  			// nextInt(69999) returns 0 to 69998, so adding one gives a toss number
				  			// from 1 to 69999.
				  			mychoice = new Random().nextInt(69999)+1;
				  					
				  			sendMessage(String.valueOf(mychoice));
				  			mytdone = 1;
				  			// If the opponent's number has already arrived (recto 1), the toss is
				  			// settled here. Otherwise the handler settles it when that number is
				  			// read.
				  			if(recto == 1)
				  			  toss();
								}
				  		
							 
						  	});		
			        
			        	        
			        // The six bitmaps fill the grid in order, so cell index 0 to 5 stands for pick
			        // 1 to 6.
			        Bitmap a1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a1);
			        Bitmap a2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a2);
			        Bitmap a3= BitmapFactory.decodeResource(this.getResources(), R.drawable.a3);
			        Bitmap a4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a4);
			        Bitmap a5 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a5);
			        Bitmap a6 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a6);
			        gridArray.add(new Item(a1, "     "));
					gridArray.add(new Item(a2, "     "));
					gridArray.add(new Item(a3, "     "));
					gridArray.add(new Item(a4, "     "));
					gridArray.add(new Item(a5, "     "));
					gridArray.add(new Item(a6, "     "));
					gridView = (GridView) findViewById(R.id.gridView1);
					customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid, gridArray);
					gridView.setAdapter(customGridAdapter);
					
					textView1 = (TextView)findViewById(R.id.textView1);
					// Starts the scoreboard at 000.
					display(0);
					
					gridView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
							// Allows one pick per ball: clce stays 0 until playBall re-arms it. Nothing
							// is sent until the connection is up.
							if( clce == 1 && conn==1)	{
							clce = 0;
							// The grid position is zero-based, so tapping the third cell (position
							// 2) gives pick 3.
							pos = position+1;
							// The pick is sent before the local result is known, because the other
							// device needs it to settle the same ball on its side.
							sendMessage(String.valueOf(pos));
							youImage.setImageResource(R.drawable.you1);
							mobi.setImageResource(R.drawable.mobileb);
							// If the opponent's pick is already stored (rece 0), this tap
							// completes the ball. Otherwise the handler calls playBall when that
							// pick arrives.
							if(rece == 0)
								playBall();
								}
							// This check is separate from the one above, so a tap made before
							// connecting only shows the toast.
							if(conn == 0)
							{
								Toast.makeText(Blpl.this, "Not connected.Press menu to connect",Toast.LENGTH_LONG).show();
							}
						}	
					});
					
				
		    }
		}

		    
		    /**
		     * Shows the up arrow in the action bar. The SDK_INT check keeps releases older than
		     * Honeycomb from calling getActionBar.
		     */
		    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
			  private void setupActionBar() {
		    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				    getActionBar().setDisplayHomeAsUpEnabled(true);
				}
				  
			  }	
		    
		    /**
		     * nextInt(6) gives 0 to 5, so adding one returns a roll from 1 to 6.
		     */
		    int rand()
		    {
		    	Random rand = new Random();
		    	int roll  = rand.nextInt(6)+1;
		    	return roll;
		    }
		    
		    /**
		     * Splits a score into hundreds, tens and units digits and shows each one as an image.
		     * For example, 127 gives h 1, t 2 and u 7.
		     */
		    void display(int s)
		    {
		    	int u =s%10;
		    	if(s==0)
		    		u=0;
		    	int t =(s/10)%10;
		    	// Only three digits are shown because each one is taken modulo 10. A score of 1234
		    	// would therefore show as 234.
		    	int h = (s/100)%10;
		    	
		    	ImageView hd = (ImageView) findViewById(R.id.imageView1);
		    	ImageView td = (ImageView) findViewById(R.id.imageView2);
		    	ImageView ud = (ImageView) findViewById(R.id.imageView3);
		    	
		    	// For a non-negative score, each digit is 0 to 9 and selects the matching drawable
		    	// s0 to s9.
		    	switch(h)
		    	{
		    	case 0:
		    		hd.setImageResource(R.drawable.s0);
		    		break;
		    	case 1:
		    		hd.setImageResource(R.drawable.s1);
		    		break;
		    	case 2:
		    		hd.setImageResource(R.drawable.s2);
		    		break;
		    	case 3:
		    		hd.setImageResource(R.drawable.s3);
		    		break;
		    	case 4:
		    		hd.setImageResource(R.drawable.s4);
		    		break;
		    	case 5:
		    		hd.setImageResource(R.drawable.s5);
		    		break;
		    	case 6:
		    		hd.setImageResource(R.drawable.s6);
		    		break;
		    	case 7:
		    		hd.setImageResource(R.drawable.s7);
		    		break;
		    	case 8:
		    		hd.setImageResource(R.drawable.s8);
		    		break;
		    	case 9:
		    		hd.setImageResource(R.drawable.s9);
		    		break;
		    	}
		    	
		    	switch(t)
		    	{
		    	case 0:
		    		td.setImageResource(R.drawable.s0);
		    		break;
		    	case 1:
		    		td.setImageResource(R.drawable.s1);
		    		break;
		    	case 2:
		    		td.setImageResource(R.drawable.s2);
		    		break;
		    	case 3:
		    		td.setImageResource(R.drawable.s3);
		    		break;
		    	case 4:
		    		td.setImageResource(R.drawable.s4);
		    		break;
		    	case 5:
		    		td.setImageResource(R.drawable.s5);
		    		break;
		    	case 6:
		    		td.setImageResource(R.drawable.s6);
		    		break;
		    	case 7:
		    		td.setImageResource(R.drawable.s7);
		    		break;
		    	case 8:
		    		td.setImageResource(R.drawable.s8);
		    		break;
		    	case 9:
		    		td.setImageResource(R.drawable.s9);
		    		break;
		    	}
		    	
		    	switch(u)
		    	{
		    	case 0:
		    		ud.setImageResource(R.drawable.s0);
		    		break;
		    	case 1:
		    		ud.setImageResource(R.drawable.s1);
		    		break;
		    	case 2:
		    		ud.setImageResource(R.drawable.s2);
		    		break;
		    	case 3:
		    		ud.setImageResource(R.drawable.s3);
		    		break;
		    	case 4:
		    		ud.setImageResource(R.drawable.s4);
		    		break;
		    	case 5:
		    		ud.setImageResource(R.drawable.s5);
		    		break;
		    	case 6:
		    		ud.setImageResource(R.drawable.s6);
		    		break;
		    	case 7:
		    		ud.setImageResource(R.drawable.s7);
		    		break;
		    	case 8:
		    		ud.setImageResource(R.drawable.s8);
		    		break;
		    	case 9:
		    		ud.setImageResource(R.drawable.s9);
		    		
		    		break;
		    	}  	
		 	}
		    
		    
		    
		    
		    /**
		     * Asks for a name after a new two-player high score. OK stores the name and sets
		     * playerName. When wait is 1, OK also opens Result with the same extras that playBall
		     * builds, because playBall skipped starting it.
		     */
		    void showHighScoreDialog() {
			    	
			    	
			    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
			    	// The field is built in code and set as the dialog's only view. setView is
			    	// called twice, and the second call sets the same EditText again.
			    	final EditText input = new EditText(getBaseContext());
			    	
			    	
			    	input.setTextColor(android.graphics.Color.parseColor("#000000"));
			    	input.setHeight(50);
			    	input.setWidth(340);
			    	input.setGravity(Gravity.LEFT);
			    	input.setImeOptions(EditorInfo.IME_ACTION_DONE);
			    	TextKeyListener.clear(input.getText());
			    	
			    	alert.setView(input);
			    	
			    	alert.setTitle("HIGHSCORE");
			    	alert.setMessage("Your name");
			    	
			    	alert.setView(input);
			    
			    	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
			    	public void onClick(DialogInterface dialog, int whichButton) {
			    	SharedPreferences sp1;
			    	String name = input.getText().toString();
			    	setPlayerName(name);
			    	// The name goes under its own file and key, apart from the score stored in
			    	// First_share_memory1.
			    	sp1 = getSharedPreferences("First_share_memory2", MODE_PRIVATE);
			    	sp1.edit().putString("share_name2",name).commit();
				    // wait is 1 only when this out ended the match, so the match result can be
				    // shown after the name is entered.
				    if(wait==1)
					{
					Intent intent = new Intent(Blpl.this, Result.class);
					Bundle extras = new Bundle();
					String myscore = Integer.toString(myScore);
					String compscore = Integer.toString(comps);
					String win = Integer.toString(whowin);
					
					extras.putString("myscore",myscore);
					extras.putString("compscore",compscore);
					extras.putString("win",win);
					extras.putString("nopl",nopl);
					intent.putExtras(extras);
					startActivity(intent);
					}
			    	}
			    	});
			    	alert.show();	
			}
			
			void setPlayerName(String name){
				this.playerName=name;
			}
		    
		    /**
		     * Shows both picks of the ball, each with a fade-in. A value outside 1 to 6 matches no
		     * case and leaves that side's image as it was, with no animation.
		     */
		    void showChoices(int userChoice,int mobileChoice)
		    {
		    	userchim = (ImageView) findViewById(R.id.userch);
		    	mobchim = (ImageView) findViewById(R.id.mobch);
		    	switch(userChoice)
		    	{
		    	
		    	case 1:
		    		userchim.setImageResource(R.drawable.chu1);
		    		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		    		userchim.startAnimation(fadeIn);
		    		break;
		    	case 2:
		    		userchim.setImageResource(R.drawable.chu2);
		    		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		    		userchim.startAnimation(fadeIn);
		    		break;
		    		
		    	case 3:
		    		userchim.setImageResource(R.drawable.chu3);
		    		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		    		userchim.startAnimation(fadeIn);
		    		break;
		    		
		    	case 4:
		    		userchim.setImageResource(R.drawable.chu4);
		    		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		    		userchim.startAnimation(fadeIn);
		    		break;
		    		
		    	case 5:
		    		userchim.setImageResource(R.drawable.chu5);
		    		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		    		userchim.startAnimation(fadeIn);
		    		break;
		    		
		    	case 6:
		    		userchim.setImageResource(R.drawable.chu6);
		    		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		    		userchim.startAnimation(fadeIn);
		    		break;
		    	}	
		    	
		    	switch(mobileChoice)
		    	{
		    	
		    	case 1:
		    		mobchim.setImageResource(R.drawable.chu1);
		    		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		    		mobchim.startAnimation(fadeIn);
		    		break;
		    		
		    	case 2:
		    		mobchim.setImageResource(R.drawable.chu2);
		    		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		    		mobchim.startAnimation(fadeIn);
		    		break;
		    		
		    	case 3:
		    		mobchim.setImageResource(R.drawable.chu3);
		    		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		    		mobchim.startAnimation(fadeIn);
		    		break;
		    		
		    	case 4:
		    		mobchim.setImageResource(R.drawable.chu4);
		    		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		    		mobchim.startAnimation(fadeIn);
		    		break;
		    		
		    	case 5:
		    		mobchim.setImageResource(R.drawable.chu5);
		    		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		    		mobchim.startAnimation(fadeIn);
		    		break;
		    		
		    	case 6:
		    		mobchim.setImageResource(R.drawable.chu6);
		    		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		    		mobchim.startAnimation(fadeIn);
		    		break;
		    	}	
		    		
		    } 	
		    
		    @Override
		    public synchronized void onResume() {
		        super.onResume();
		        if(DEBUG) Log.e(TAG, "+ ON RESUME +");

		        // Performing this check in onResume() covers the case in which BT was
		        // not enabled during onStart(), so we were paused to enable it...
		        // onResume() will be called when ACTION_REQUEST_ENABLE activity returns.
		        if (mChatService != null) {
		            // Only if the state is STATE_NONE, do we know that we haven't started already
		            if (mChatService.getState() == BluetoothChatService.STATE_NONE) {
		              // Start the Bluetooth chat services
		              mChatService.start();
		            }
		        }
		    }

		    /**
		     * Creates the service with mHandler as its callback target, so every link event comes
		     * back as a Message handled below. onResume starts the service while its state is
		     * STATE_NONE.
		     */
		    private void setupChat() {
		        Log.d(TAG, "setupChat()");
		        Toast.makeText(this, "Press menu to connect", Toast.LENGTH_LONG).show();
		        Log.d(TAG, "hello");
		        

		        // Initialize the BluetoothChatService to perform bluetooth connections
		        mChatService = new BluetoothChatService(this, mHandler);
		        Log.d(TAG, "mh");
		        

		        // Initialize the buffer for outgoing messages
		        mOutStringBuffer = new StringBuffer("");
		    }

		    @Override
		    public synchronized void onPause() {
		        super.onPause();
		        if(DEBUG) Log.e(TAG, "- ON PAUSE -");
		    }

		    @Override
		    public void onStop() {
		        super.onStop();
		        if(DEBUG) Log.e(TAG, "-- ON STOP --");
		    }

		    @Override
		    public void onDestroy() {
		        super.onDestroy();
		        // Stop the Bluetooth chat services
		        if (mChatService != null) mChatService.stop();
		        if(DEBUG) Log.e(TAG, "--- ON DESTROY ---");
		    }

		    /**
		     * Asks the system to make this device discoverable for 300 seconds, unless it is
		     * already both connectable and discoverable. The other phone can then find it with the
		     * scan menu item.
		     */
		    private void ensureDiscoverable() {
		        if(DEBUG) Log.d(TAG, "ensure discoverable");
		        if (mBluetoothAdapter.getScanMode() !=
		            BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
		            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
		            startActivity(discoverableIntent);
		        }
		    }

		    /**
		     * Sends a message.
		     * @param message  A string of text to send.
		     */
		    private void sendMessage(String message) {
		        // Check that we're actually connected before trying anything
		        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
		            // When the link is down, the message is not queued. A toss number or pick sent
		            // at this point never reaches the other phone.
		            Toast.makeText(this, "not_connected", Toast.LENGTH_SHORT).show();
		            
		            return;
		        }

		        // Check that there's actually something to send
		        if (message.length() > 0) {
		            // Get the message bytes and tell the BluetoothChatService to write
		            byte[] send = message.getBytes();
		            // getBytes uses the platform's default charset. The only strings sent are
		            // decimal digits, which the reader decodes back with new String.
		            mChatService.write(send);

		            // Reset out string buffer to zero
		            mOutStringBuffer.setLength(0);
		            }
		    }

		    // The Handler that gets information back from the BluetoothChatService
		    private final Handler mHandler = new Handler() {
		        @Override
		        public void handleMessage(Message msg) {
		            
		        	byte[] readBuf;
		        	String readMessage;
		        	
		            switch (msg.what) {
		            case MESSAGE_STATE_CHANGE:
		                if(DEBUG) Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
		                switch (msg.arg1) {
		                // The connected state, which sendMessage also requires. The toss dialog
		                // opens only now so that toss numbers can actually be sent.
		                case BluetoothChatService.STATE_CONNECTED:
		                	
		                	
		                	
		                	// Marks the link as up. Grid taps can send picks from now on.
		                	conn = 1;
		  					
		                	AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(Blpl.this);
					        
					        alertDialog2.setTitle("TOSS");
					  		alertDialog2.setMessage("Random Toss");
					  		alertDialog2.setPositiveButton("Start", new DialogInterface.OnClickListener() { 
								 
					  		public void onClick(DialogInterface dialog, int which) {
					  				
								
					  			// nextInt(69999) plus one gives a toss number from 1 to 69999.
					  			mychoice = new Random().nextInt(69999)+1;
					  					
					  			Blpl.this.sendMessage(String.valueOf(mychoice));
					  			mytdone = 1;
					  			// The toss is settled by whichever comes second. If the opponent's
					  			// number is already in, it is settled here; otherwise MESSAGE_READ
					  			// settles it.
					  			if(recto == 1)
					  			  toss();
									}
					  		
								 
							  	});
		                	alertDialog2.show(); 		
		                	
		                	break;
		                }
		                break;
		            case MESSAGE_WRITE:
		                break;
		            case MESSAGE_READ:
		            	
		            	// Until the toss is settled, every read is treated as the opponent's toss
		            	// number. tossdone is set at once, so the next read is treated as a pick.
		            	if(tossdone == 0)
		            	{	recto = 1;
		            		tossdone = 1;
		            		readBuf = (byte[]) msg.obj;
		            		// Only the first msg.arg1 bytes of the buffer are valid. They must
		            		// form exactly one decimal number, as sent by the other side's
		            		// sendMessage.
		            		ochoice = Integer.valueOf(new String(readBuf,0,msg.arg1));
		            		
		            		// If this side has already sent its number, both are in and the toss
		            		// can be decided.
		            		if(mytdone == 1)
		            		toss();
		            			
		            		
		            	}
		            	else if(tossdone == 1 && rece == 1){
		            	youImage.setImageResource(R.drawable.youb);
					    mobi.setImageResource(R.drawable.opp); 
		            	// construct a string from the valid bytes in the buffer
		                readBuf = (byte[]) msg.obj;
		                // Decodes the opponent's pick, 1 to 6, from the valid bytes.
		                readMessage = new String(readBuf, 0, msg.arg1);
		                
		                rece = 0;
		                receivedNumber = Integer.valueOf(readMessage);
		                
		                
		                
		                rece = 0;
		                // If this side has already tapped (clce 0), the ball is complete and is
		                // settled now. Otherwise the tap listener calls playBall.
		                if(clce==0)
		                	playBall();
		                
		                
		            	}
		                break;
		            case MESSAGE_DEVICE_NAME:
		                // save the connected device's name
		                mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
		                // The device name comes from the message's Bundle under DEVICE_NAME.
		                Toast.makeText(getApplicationContext(), "Connected to "
		                               + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
		                break;
		            case MESSAGE_TOAST:
		                Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST),
		                               Toast.LENGTH_SHORT).show();
		                
		                
		                // Any toast message from the service is handled as the end of the session.
		                // After its text is shown, the activity starts Play.
		                Toast.makeText(getApplicationContext(), "Disconnected...Bye", Toast.LENGTH_SHORT).show();
		                Intent intent = new Intent(Blpl.this,Play.class);
				    	startActivity(intent);
		                
		                
		                break;
		            }
		       }
		    };
		    

		    /**
		     * Handles two results. A device picked from DeviceListActivity starts a connection,
		     * and a refusal to enable Bluetooth closes the activity.
		     */
		    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		        if(DEBUG) Log.d(TAG, "onActivityResult " + resultCode);
		        switch (requestCode) {
		        case REQUEST_CONNECT_DEVICE:
		            // When DeviceListActivity returns with a device to connect
		            if (resultCode == Activity.RESULT_OK) {
		                // Get the device MAC address
		                String address = data.getExtras()
		                                     .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
		                // Get the BLuetoothDevice object
		                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		                
		                
		                // Attempt to connect to the device
		                mChatService.connect(device);
		                
		            
		            }
		            // The connection outcome arrives later as MESSAGE_STATE_CHANGE.
		            // STATE_CONNECTED then opens the toss dialog.
		            break;
		        case REQUEST_ENABLE_BT:
		            // When the request to enable Bluetooth returns
		            if (resultCode == Activity.RESULT_OK) {
		                // Bluetooth is now enabled, so set up a chat session
		                setupChat();
		            } else {
		                // User did not enable Bluetooth or an error occured
		                Log.d(TAG, "BT not enabled");
		                // Without Bluetooth the match cannot run, so the activity finishes.
		                Toast.makeText(this, "Not enable. Leaving", Toast.LENGTH_SHORT).show();
		                finish();
		            }
		        }
		    }

		    @Override
		    public boolean onCreateOptionsMenu(Menu menu) {
		        MenuInflater inflater = getMenuInflater();
		        inflater.inflate(R.menu.blpl, menu);
		        // Keeps the inflated menu in the menu field.
		        this.menu = menu;
		        return true;
		    }

		    @Override
		    public boolean onOptionsItemSelected(MenuItem item) {
		        Intent serverIntent = null;
		        switch (item.getItemId()) {
		        case R.id.scan:
		            // Launch the DeviceListActivity to see devices and do scan
		            serverIntent = new Intent(this, DeviceListActivity.class);
		            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
		            return true;
		        case R.id.discoverable:
		            // Ensure this device is discoverable by others
		            ensureDiscoverable();
		            return true;
		        }
		        // Returns false for any other item, so it falls through to default handling.
		        return false;
		    }
		
		    /**
		     * Settles one ball once both picks are in. Different picks add runs and may complete a
		     * chase. Equal picks are an out, which either hands the innings over or, in the second
		     * innings, decides the match.
		     */
		    void playBall()
		    {
		    	// Both flags are re-armed first, so the next ball starts with no pick pending even
		    	// when this call returns early or ifclick is 0.
		    	clce=1;
	    		rece=1;
		    	
		    	
        		// The opponent's pick is read from receivedNumber, which the handler stored.
        		int mobChoice = receivedNumber;
		    	
		    	if(ifclick ==1)
        		{
		    		     
        			if(targetset==1)
        				textView1.setText("Target="+target);
        			showChoices(pos,mobChoice);
        			
        			// Example of scoring: if this side is batting (chance 0) and picks 4 against
        			// 2, the score rises by 4. If this side is bowling (chance 1) and the opponent
        			// picks 5 against 3, the score rises by 5.
        			if(mobChoice != pos)
                	{
                		
                			if(chance==0)
                			{	
                				score = score + pos;
                			}
                			if(chance==1)
                			{	
                				score = score + mobChoice;
                			}
                		
                		display(score);
            			
                		// This side is batting second after bowling first, and reaching the target
                		// wins. For example, if the opponent was out at 30, the target is 31, and
                		// 28 plus a 4 makes 32, which is at least 31.
                		if(isBatting == 1 && bowlo == 1)
                		{
                			if(score>=target){
                				// Further balls will score nothing while the win animation runs.
                				ifclick = 0;
                				myScore = score;
                				whowin = 1;
                				this.win=(ImageView)findViewById(R.id.imageView5);
                				this.win.setImageResource(R.drawable.uwin);
        				    	RotateAnimation wina = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,
        				        .5f,Animation.RELATIVE_TO_SELF,.5f);      
        				    	wina.setDuration(1000);
        						this.win.startAnimation(wina);
        						// Result opens only when the 1000 ms spin ends, so the win badge
        						// is seen first.
        						wina.setAnimationListener(new AnimationListener() {  
        				            public void onAnimationStart(Animation arg0) {
        				            }  
        				            public void onAnimationRepeat(Animation arg0) {
        				            }        				            
        				            public void onAnimationEnd(Animation arg0) {
        				            	Intent intent = new Intent(Blpl.this, Result.class);
                        				Bundle extras = new Bundle();
                        				String myscore = Integer.toString(myScore);
                        				String compscore = Integer.toString(comps);
                        				String win = Integer.toString(whowin);
                        				
                        				extras.putString("myscore",myscore);
                        				extras.putString("compscore",compscore);
                        				extras.putString("win",win);
                        				extras.putString("nopl",nopl);
                        				intent.putExtras(extras);
                        				startActivity(intent);
        				            }  										
        						});
                			}
                		}
                		else if(isBatting == 0 && bato == 1)
                		{
                			if(score>=target){
                				
                				
                				ifclick = 0;
                				comps = score;
                				whowin = 0;
                				loose=(ImageView)findViewById(R.id.imageView5);
                				this.loose.setImageResource(R.drawable.uloose);
        				    	RotateAnimation loosa = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,
        				        .5f,Animation.RELATIVE_TO_SELF,.5f);      
        				    	loosa.setDuration(1000);
        						this.loose.startAnimation(loosa);
        						loosa.setAnimationListener(new AnimationListener() {  
        				            public void onAnimationStart(Animation arg0) {
        				            }  
        				            public void onAnimationRepeat(Animation arg0) {
        				            }        				            
        				            public void onAnimationEnd(Animation arg0) {
        				            	Intent intent = new Intent(Blpl.this, Result.class);
                        				Bundle extras = new Bundle();
                        				String myscore = Integer.toString(myScore);
                        				String compscore = Integer.toString(comps);
                        				String win = Integer.toString(whowin);
                        				
                        				extras.putString("myscore",myscore);
                        				extras.putString("compscore",compscore);
                        				extras.putString("win",win);
                        				extras.putString("nopl",nopl);
                        				intent.putExtras(extras);
                        				startActivity(intent);
        				            }  										
        						});
                			}
                		}
                	}
            		
            		else
                	{	    
            			// Shows the total at the moment of the out, before any reset below.
            			display(score);
            			int hss;
            					            			
            			// The two-player high score, "0" while none is stored.
            			prefs = getSharedPreferences("First_share_memory1", MODE_PRIVATE);
  				    	String shareKey = prefs.getString("share_key1","0");				  	
  				    	hss = Integer.valueOf(shareKey);
            			
  				    	// A new high score counts only runs this side made (chance 0). The stored
  				    	// value is compared as a parsed integer.
  				    	if(score>hss && chance==0)
            			{
            				
        					hss=score;
        					
        					SharedPreferences sp = getSharedPreferences("First_share_memory1", MODE_PRIVATE);
        					String hs = Integer.toString(hss);
        					sp.edit().putString("share_key1",hs).commit();
        					
        				
            				
        						// This side bowled first, so this out ends the match. wait makes the
        						// high-score dialog's OK open Result, in place of the draw or the loss.
        						if(bowlo == 1)
        						{
        							wait = 1;
        						}
        						
        						
        						showHighScoreDialog();
        						
        					
            			}
            			
            			
            			
                		// This side is out, so its innings is over.
                		if(isBatting==1)
            			{
                			// For example, out at 23 gives target 24 and bata 24. In the first
                			// innings it also gives myScore 23.
                			target = score+1;
                			isBatting=0;
                			bato = 1;
                			bata = target;
                			
                			
                			
                			// This is the first innings, so the opponent bats next and their picks
                			// now score (chance 1).
                			if(bato==1 && bowlo == 0)
                			{	
                				Toast.makeText(getApplicationContext(),"Bating over. Target is  "+target,Toast.LENGTH_LONG).show();
                				chance = 1;
                				myScore = target-1;
                				outt = (ImageView)findViewById(R.id.imageView4);
                				targetset = 1;
                				outt.setImageResource(R.drawable.out);
                				RotateAnimation anim = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,
        						.5f,Animation.RELATIVE_TO_SELF,.5f);
                				// The listener is attached before startAnimation, so its start and
                				// end callbacks fire for this run.
                				anim.setAnimationListener(new AnimationListener() {

        							public void onAnimationStart(Animation arg0) {
        								// batorbowl must already be set by toss(). It is hidden
        								// while the out badge spins.
        								batorbowl.setVisibility(View.INVISIBLE);
        								
        							}
        							public void onAnimationRepeat(Animation arg0) {
        								
        							}
        							public void onAnimationEnd(Animation arg0) {
        								outt.setVisibility(View.GONE);
        	                			batorbowl.setVisibility(View.VISIBLE);
        	                			// The icon changes to the ball because this side now
        	                			// bowls.
        	                			batorbowl.setImageResource(R.drawable.ball);
        								AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(Blpl.this);
        	               
        	            		        
        	            		        alertDialog3.setTitle("OUT");
        	            		  		alertDialog3.setMessage("Bating over. Target is "+target);
        	            		  		alertDialog3.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
        	            					public void onClick(DialogInterface dialog, int which) {
        	            						dialog.cancel();
        	            						}
        	            		  		}); 
        	            		  	alertDialog3.show();
        							}

        							
        				        
        					
        						
        						});
                				anim.setDuration(1000);
                				outt.startAnimation(anim);
        					
                			}
                			
                			// This side was out while chasing the opponent's total.
                			if(bowlo == 1 && bato == 1){
                			// bowta greater than score means the chase fell short, and score equal
                			// to bowta minus 1 ties the opponent. For example, if the opponent
                			// made 40 (bowta 41), out at 40 is a draw and out at 35 is a loss.
                			if(bowta > score)
                			{
                				if(bowlo == 1 && bato == 1 && score == bowta-1){
                        			whowin = 2;
                        			myScore = score;
                    				Intent intent = new Intent(this,Result.class);
                    				Bundle extras = new Bundle();
                        			Toast.makeText(getApplicationContext(),"Draw",Toast.LENGTH_LONG).show();
                        			String myscore = Integer.toString(myScore);
                    				String compscore = Integer.toString(comps);
                    				String win = Integer.toString(whowin);
                                    extras.putString("nopl",nopl);
                                    extras.putString("myscore",myscore);
                                    extras.putString("compscore",compscore);
                				    extras.putString("win",win);
                    				intent.putExtras(extras);
                                    // With wait at 1, the high-score dialog opens Result instead.
                                    // The return still skips the score reset below.
                                    if(wait==0)
                                    	startActivity(intent);
                                    return;
                        		}
                				// Further balls will score nothing while the loss animation runs.
                				ifclick = 0;
                				
                				myScore = score;
                				whowin = 0;
                				loose=(ImageView)findViewById(R.id.imageView5);
                				this.loose.setImageResource(R.drawable.uloose);
        				    	RotateAnimation loosa = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,
        				        .5f,Animation.RELATIVE_TO_SELF,.5f);      
        				    	loosa.setDuration(1000);
        						this.loose.startAnimation(loosa);
        						loosa.setAnimationListener(new AnimationListener() {  
        				            public void onAnimationStart(Animation arg0) {
        				            	// The player images and the bat or ball icon are hidden
        				            	// for the loss animation.
        				            	batorbowl.setVisibility(View.INVISIBLE);
        								youImage.setVisibility(View.INVISIBLE);
        								mobi.setVisibility(View.INVISIBLE);
        				            }
        				            
        				            public void onAnimationRepeat(Animation arg0) {
        				            }    
        				            
        				            public void onAnimationEnd(Animation arg0) {
        				            	Intent intent = new Intent(Blpl.this, Result.class);
                        				Bundle extras = new Bundle();
                        				String myscore = Integer.toString(myScore);
                        				String compscore = Integer.toString(comps);
                        				String win = Integer.toString(whowin);
                        				
                        				extras.putString("myscore",myscore);
                        				extras.putString("compscore",compscore);
                        				extras.putString("win",win);
                        				extras.putString("nopl",nopl);
                        				intent.putExtras(extras);
                        				// The same wait rule applies as for the draw above,
                        				// because this out may also have set a new high score.
                        				if(wait==0)
                        					startActivity(intent);
        				            }  										
        						});
                			}  
                			}
            			}
            			else
            			{
                			// The opponent is out, so their innings is over.
                			target = score+1;
                			isBatting=1;
                			bowlo = 1;
                			bowta = target;
                			
                			// This is the first innings, so this side bats next. comps keeps the
                			// opponent's score, and chance 0 makes this side's picks count.
                			if(bato==0 && bowlo == 1)
                			{	                				
            					Toast.makeText(getApplicationContext(),"Bowling over. Your target is  "+target,Toast.LENGTH_LONG).show();                				
                				comps = target-1;
                				chance = 0;                				
                				targetset = 1;
            					outt = (ImageView)findViewById(R.id.imageView4);
            					outt.setImageResource(R.drawable.out);
                				RotateAnimation anim = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,
                				.5f, Animation.RELATIVE_TO_SELF,.5f);
                				anim.setAnimationListener(new AnimationListener() {
                					
                					
                					public void onAnimationStart(Animation arg0) {
                						batorbowl.setVisibility(View.INVISIBLE);
                					}
                					public void onAnimationRepeat(Animation arg0) {
                						
                					}
                					public void onAnimationEnd(Animation arg0) {
                						outt.setVisibility(View.GONE);
        	                			batorbowl.setVisibility(View.VISIBLE);
        	                			// The icon changes to the bat because this side now bats.
        	                			batorbowl.setImageResource(R.drawable.battt);
                					AlertDialog.Builder alertDialog31 = new AlertDialog.Builder(Blpl.this);
               
            		        
            		        alertDialog31.setTitle("OUT");
                    		alertDialog31.setMessage("Bowling over.Your target is " + target);
                    		alertDialog31.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    			public void onClick(DialogInterface dialog, int which) {
                    			dialog.cancel();
                    							}
                    					});
                    					alertDialog31.show();
                					}
  
                					
        				        
                					
                						
                						});
                						anim.setDuration(1000);
                						outt.startAnimation(anim);
                						
                						
                				}
                			else if(bowlo == 1 && bato == 1){
                				// The opponent was out while chasing. For example, if this side
                				// made 50 (bata 51), the opponent out at 50 is a draw and out at
                				// 20 is a win with comps 20.
                				if(bata > score)
                    			{
                    				if(bowlo == 1 && bato == 1 && score == bata-1){
                            			whowin = 2;
                            			comps = score;
                        				Intent intent = new Intent(this,Result.class);
                        				Bundle extras = new Bundle();
                            			Toast.makeText(getApplicationContext(),"Draw",Toast.LENGTH_LONG).show();
                            			String myscore = Integer.toString(myScore);
                        				String compscore = Integer.toString(comps);
                        				String win = Integer.toString(whowin);
                                        extras.putString("nopl",nopl);
                                        extras.putString("myscore",myscore);
                                        extras.putString("compscore",compscore);
                    				    extras.putString("win",win);
                        				intent.putExtras(extras);
                                        startActivity(intent);
                                        return;
                            		}
                    				// Further balls will score nothing while the win animation
                    				// runs.
                    				ifclick = 0;
                    				whowin = 1;
                    				comps = score;
                    				
                    				this.win=(ImageView)findViewById(R.id.imageView5);
                    				this.win.setImageResource(R.drawable.uwin);
            				    	RotateAnimation wina = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,
            				        .5f,Animation.RELATIVE_TO_SELF,.5f);      
            				    	wina.setDuration(1000);
            						this.win.startAnimation(wina);
            						wina.setAnimationListener(new AnimationListener() {  
            				            public void onAnimationStart(Animation arg0) {
            				            	// The images are set to GONE rather than INVISIBLE, so
            				            	// they also give up their layout space during the win
            				            	// animation.
            				            	batorbowl.setVisibility(View.GONE);
            								youImage.setVisibility(View.GONE);
            								mobi.setVisibility(View.GONE);         				            			            				            
            				            }  
            				            public void onAnimationRepeat(Animation arg0) {
            				            }        				            
            				            public void onAnimationEnd(Animation arg0) {
            				            	Intent intent = new Intent(Blpl.this, Result.class);
                            				Bundle extras = new Bundle();
                            				String myscore = Integer.toString(myScore);
                            				String compscore = Integer.toString(comps);
                            				String win = Integer.toString(whowin);
                            				
                            				extras.putString("myscore",myscore);
                            				extras.putString("compscore",compscore);
                            				extras.putString("win",win);
                            				extras.putString("nopl",nopl);
                            				intent.putExtras(extras);
                            				if(wait==0)
                            					startActivity(intent);
                            				
            								
            				            }  										
            						});
                    			}
                				
                			}
            			}
                		
                		// Any out that does not return early starts the next innings, or the idle
                		// scoreboard, from zero.
                		score=0;
                		    display(score);
                		    
            			}
        			}
        		}
		    
		    

	/**
	 * Sends the string "9999" through sendMessage, the same path used for toss numbers and picks.
	 */
	void sendQuitSignal()
	{
		sendMessage("9999");
	}
		    
	/**
	 * Decides the toss once both numbers are in: the larger number bats first. It then sets
	 * target, chance and the bat or ball icon. For example, 41000 against 12000 means this side
	 * bats.
	 */
	void toss()
	{	
		
		 if(mychoice > ochoice)
		 {
			 isBatting = 1;
			 Toast.makeText(getApplicationContext(),"Batting",Toast.LENGTH_SHORT).show();
			 
		 }
		 if(mychoice < ochoice)
		 {
			 isBatting = 0;
			 Toast.makeText(getApplicationContext(),"Bowling",Toast.LENGTH_SHORT).show();
		 }
		 
		  // A tie restarts the toss. tossdone, recto and mytdone go back to 0, so that the next read
		  // is taken as a fresh toss number and toss() runs again only once both new numbers are in.
		  if(mychoice == ochoice)
		 {
			 tossdone=0;
			 recto=0;
			 mytdone=0;
			
			 // A fresh toss dialog draws a new number and sends it, and recto then decides whether
			 // toss() can run again at once.
			 AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(Blpl.this);
		        
		        alertDialog2.setTitle("TOSS");
		  		alertDialog2.setMessage("Random Toss");
		  		alertDialog2.setPositiveButton("Start", new DialogInterface.OnClickListener() { 
					 
		  		public void onClick(DialogInterface dialog, int which) {
		  				
					
		  			mychoice = new Random().nextInt(69999)+1;
		  					
		  			sendMessage(String.valueOf(mychoice));
		  			mytdone = 1;
		  			if(recto == 1)
		  			  toss();
						}
		  		
					 
				  	});
		  		alertDialog2.show();
		 }
		  // batorbowl is assigned only here, and the out and result animations in playBall use it
		  // later.
		  if (isBatting == 1)
			{
				// Batting first has no real chase yet; playBall replaces 999 with score+1 when the
				// innings ends.
				target = 999;
				// This side bats first, so its own picks score.
				chance = 0;
				// The toss is the only place batorbowl is looked up, so the later animations in
				// playBall need a toss to have been decided first.
				batorbowl=(ImageView)findViewById(R.id.batbowl);
				batorbowl.setImageResource(R.drawable.battt);
			}
			else
			{
				// This side bowls first. target stays 0 until the opponent is out, when playBall
				// sets it to their score plus one. chance 1 makes the opponent's picks score.
				target = 0;
				chance = 1;
				batorbowl=(ImageView)findViewById(R.id.batbowl);
				batorbowl.setImageResource(R.drawable.ball);
				
			}
	 }
		    
	/**
	 * Has an empty body, so onCreate's call to it sets nothing.
	 */
	void setupDefaults(){
	
	}
}
