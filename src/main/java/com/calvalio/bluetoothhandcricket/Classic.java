/*
 * Runs a single-player hand cricket match between the user and the phone. Each tap on one of six
 * grid cells plays the user's number 1 to 6, rand() supplies the phone's number, and showChoices
 * and display draw both picks and the running score. When the two numbers match, the batter is
 * out: in the first innings this sets a target of score plus one and swaps sides, and in the
 * second innings it settles the match. Play across taps is carried in fields: s, chance,
 * userBatting, bato/bowlo, bata/bowta, target, and ifclick, which blocks taps during animations
 * and dialogs. Final scores and an outcome code go to Result as string extras, and a beaten user
 * score is stored in shared preferences.
 */
package com.calvalio.bluetoothhandcricket;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoren.bluetoothhandcricket.R;

import java.util.ArrayList;
import java.util.Random;

public class Classic extends Activity {

	GridView gridView;
	ArrayList<Item> gridArray = new ArrayList<Item>();
	CustomGridViewAdapter customGridAdapter;
	/**
	 * bata is the target the phone must chase, set when the user's innings ends. bowta is the
	 * target the user must chase, set when the phone's innings ends. originalChoice keeps the
	 * starting value of userBatting.
	 */
	int bata, bowta, originalChoice;
	/**
	 * s is the current innings score. myScore and comps are the user's and the phone's final
	 * scores sent to Result. targetset becomes 1 once a target exists. bato becomes 1 after the
	 * user's batting innings ends and bowlo after the user's bowling innings ends, so both being 1
	 * means the second innings is in play.
	 */
	int s = 0, myScore = 0, targetset = 0, comps = 0, bato = 0, bowlo = 0;
	TextView textView1;
	String[] overBalls = {"0","0","0","0","0","0","0","0","0","0"};
	String[] history;
	SharedPreferences scorePrefs;
	String[] scoreLog;
	int[] high;
	Animation fadeAnimation;
	/**
	 * Sent unchanged to Result as the nopl extra with every outcome.
	 */
	String nopl = "11";
	SharedPreferences spareSharedPrefs;
	String playerName;
	static int highscore = 0;
	/**
	 * Gate for grid taps: only 1 lets a tap play a ball. It drops to 0 during the out animation
	 * until the dialog's OK sets it back, and stays 0 once the match is decided.
	 */
	int ifclick = 1;
	ImageView win, loose, outt, batorbowl, mobi, youImage, userchim,
			mobchim;
	/**
	 * whowin is the outcome code sent to Result: 1 means the user wins, 0 means the user loses, 2
	 * means a draw. chance picks whose number counts as runs: 0 the user's tap, 1 the phone's.
	 * userBatting is 1 while the user bats. target is the score that ends the current chase.
	 */
	int whowin, target, userBatting, chance;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classic);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setupActionBar();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Requires a "cat" extra holding an integer string, since Integer.valueOf throws on a
		// missing or non-numeric value. 1 means the user bats first; any other number means the
		// user bowls first.
		String choice = extras.getString("cat");
		userBatting = Integer.valueOf(choice);
		originalChoice = userBatting;
		
		// Getting share preferences
		SharedPreferences wmbPreference = PreferenceManager
                .getDefaultSharedPreferences(this);
		 // On the first launch only, seeds the stored high score with "0" so the Integer.valueOf
		 // read after each out has a number to parse.
		 boolean isFirstRun = wmbPreference.getBoolean("FIRSTRUN", true);
		    if (isFirstRun)
		    {
		        // Code to run once
		        SharedPreferences.Editor editor = wmbPreference.edit();
		        editor.putBoolean("FIRSTRUN", false);
		        editor.commit();
		        
		        // user defaults
				scorePrefs = getSharedPreferences("First_share_memory", MODE_PRIVATE);
				scorePrefs.edit().putString("share_key", "0").commit();
				scorePrefs = getSharedPreferences("First_share", MODE_PRIVATE);
			}
		    

		youImage = (ImageView) findViewById(R.id.you);
		mobi = (ImageView) findViewById(R.id.mobile);
		// The target set here is only a start value. Every chase check also needs bowlo or bato
		// set, and both are set together with a fresh target when the first innings ends.
		if (userBatting == 1) {
			target = 999;
			chance = 0;
			batorbowl = (ImageView) findViewById(R.id.batbowl);
			batorbowl.setImageResource(R.drawable.battt);
		} else {
			target = 0;
			chance = 1;
			batorbowl = (ImageView) findViewById(R.id.batbowl);
			batorbowl.setImageResource(R.drawable.ball);
		}
		Bitmap a1 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a1);
		Bitmap a2 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a2);
		Bitmap a3 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a3);
		Bitmap a4 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a4);
		Bitmap a5 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a5);
		Bitmap a6 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a6);
		// Six cells in order, so grid position 0 to 5 maps to the number 1 to 6 played by a tap.
		gridArray.add(new Item(a1, "     "));
		gridArray.add(new Item(a2, "     "));
		gridArray.add(new Item(a3, "     "));
		gridArray.add(new Item(a4, "     "));
		gridArray.add(new Item(a5, "     "));
		gridArray.add(new Item(a6, "     "));
		gridView = (GridView) findViewById(R.id.gridView1);
		customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid,
				gridArray);
		gridView.setAdapter(customGridAdapter);
		textView1 = (TextView) findViewById(R.id.textView1);

		// Shows 000 before the first ball.
		display(s);



		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				gridView.setBackgroundColor(16776961);
				// The phone's number is drawn on every tap, even when ifclick blocks play.
				int mobChoice = rand();
				// Adapter positions are 0-based, so adding one gives the tapped cell's number; the
				// third cell gives 3.
				int pos = position + 1;
				// if if condition is finished no increment
				if (ifclick == 1) {
					showChoices(pos, mobChoice);

					// Different numbers mean not out, so the batter's number is added. With chance
					// 0 the user's tap scores: tapping 4 against the phone's 2 adds 4. With chance
					// 1 the phone's number scores, adding 2.
					if (mobChoice != pos) {
						// Once a target exists, it is reprinted on every scoring ball.
						if (targetset == 1) {
							textView1.setText("Target=" + target);
						}
						if (chance == 0) {
							s += pos;

							batorbowl = (ImageView) findViewById(R.id.batbowl);
							batorbowl.setImageResource(R.drawable.battt);
						}
						if (chance == 1) {
							s += mobChoice;
							batorbowl = (ImageView) findViewById(R.id.batbowl);
							batorbowl.setImageResource(R.drawable.ball);
						}

						display(s);

						// check for change owner
						// check if user is batting
						if (userBatting == 1 && bowlo == 1) {
							if (s >= target) {

								// Set before the animation, so taps during the spin and before
								// Result opens are ignored.
								ifclick = 0;// user is above target so game
								              // over
								
								// set score and done animation
                                myScore = s;      
                                whowin = 1;
                                
                                
								win = (ImageView) findViewById(R.id.imageView5);

								win.setImageResource(R.drawable.uwin);
								RotateAnimation wina = new RotateAnimation(0, 360,
										Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, 0.5f);
								wina.setDuration(1000);
								win.startAnimation(wina);

							
								// Result opens only when the one-second spin finishes, and the
								// extras read myScore, comps and whowin at that moment.
								wina.setAnimationListener(new AnimationListener() {
								    @Override
								    public void onAnimationEnd(Animation arg0) {
										Intent intent = new Intent(Classic.this,
												Result.class);

										Bundle extras = new Bundle();
									
										String myscore = Integer.toString(myScore);
										String compscore = Integer.toString(comps);
										String win = Integer.toString(whowin);
				
										extras.putString("myscore", myscore);
										extras.putString("compscore", compscore);
										extras.putString("win", win);
									    extras.putString("nopl", nopl);
										intent.putExtras(extras);
										startActivity(intent);
								    }
					
								    @Override
								    public void onAnimationRepeat(Animation arg0) {

								    }

								    @Override
								    public void onAnimationStart(Animation arg0) {
						
								    	
								    	// Hides the bat/ball icon and both player images while the
								    	// result image spins.
								    	batorbowl.setVisibility(ImageView.INVISIBLE);
								    	youImage.setVisibility(ImageView.INVISIBLE);
								    	mobi.setVisibility(ImageView.INVISIBLE);
								    	
								    }
								});
							}
						} else {// user is bowling
                          // The phone is chasing the user's total (target equals bata here).
                          // Reaching it on a not-out ball means the user loses, and the phone's
                          // total is recorded in comps.
                          if( userBatting== 0 && bato==1 )	{
                             
                              if(s >= target){
                            	  ifclick = 0;
								   comps =s;                            	  
                            	  whowin = 0;
                            	  
									loose = (ImageView) findViewById(R.id.imageView5);
									loose.setImageResource(R.drawable.uloose);
									RotateAnimation loosa = new RotateAnimation(0, 360,
											Animation.RELATIVE_TO_SELF, 0.5f,
											Animation.RELATIVE_TO_SELF, 0.5f);
									loosa.setDuration(1000);
									loose.startAnimation(loosa);

									
									loosa.setAnimationListener(new AnimationListener() {
									    @Override
									    public void onAnimationEnd(Animation arg0) {
											Intent intent = new Intent(Classic.this,
													Result.class);

											Bundle extras = new Bundle();
										
											String myscore = Integer.toString(myScore);
											String compscore = Integer.toString(comps);
											String win = Integer.toString(whowin);
					
											extras.putString("myscore", myscore);
											extras.putString("compscore", compscore);
											extras.putString("win", win);
										    extras.putString("nopl", nopl);
											intent.putExtras(extras);
											startActivity(intent);
									    }
						
									    @Override
									    public void onAnimationRepeat(Animation arg0) {

									    }

									    @Override
									    public void onAnimationStart(Animation arg0) {
									    	
									    	batorbowl.setVisibility(ImageView.INVISIBLE);
									    	youImage.setVisibility(ImageView.INVISIBLE);
									    	mobi.setVisibility(ImageView.INVISIBLE);
									    	
									    }
									});       
                              }
                          }
							
						}
						
					} else {
						// Same numbers: the batter is out. The total shown is the innings score
						// before the reset at the end of this branch.
						display(s);
						// right out here
						scorePrefs = getSharedPreferences("First_share_memory",
								MODE_PRIVATE);
						String scores = scorePrefs.getString("share_key", null);
						// Relies on share_key already holding a number, either seeded on first
						// launch or written below.
						Integer hss = Integer.valueOf(scores);
						// Only a user innings (chance 0) can set a high score. For example, stored
						// 40 and the user out at 52 stores "52" and asks for a name. The phone's
						// totals are never compared.
						if (s > hss && chance == 0) {
							hss = s;
							// write to sp
							SharedPreferences sp = getSharedPreferences(
									"First_share_memory", MODE_PRIVATE);
							String hs = Integer.toString(hss);
							sp.edit().putString("share_key", hs).commit();

							askHighScoreName();
						}
						// The user was batting, so the user's innings is over. The phone's target
						// is one more than the score, so out at 23 gives 24.
						if (userBatting == 1) {
                        
							target = s + 1;
							userBatting = 0;
							bato = 1;
							bata = target;
							
							// bowlo still 0 means this was the first innings. The phone now bats
							// (chance 1), and taps wait until the OUT dialog is dismissed.
							if (bato == 1 && bowlo == 0){
								Toast.makeText(getApplicationContext(),
										"Bating over. Target is  " + target,
										Toast.LENGTH_LONG).show();

								chance = 1;
								// Recovers the user's innings total from the new target, e.g. 24 -
								// 1 = 23.
								myScore = target-1;
								ifclick = 0;
								textView1.setText("Target=" + target);
								outt = (ImageView) findViewById(R.id.imageView4);
								targetset = 1;

								outt.setImageResource(R.drawable.out);
								RotateAnimation anim = new RotateAnimation(0,
										360, Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, 0.5f);
								// After the spin, the out image is removed and the ball icon
								// returns. The dialog's OK then reopens taps.
								anim.setAnimationListener(new AnimationListener() {

									@Override
									public void onAnimationEnd(
											Animation arg0) {
										outt.setVisibility(View.GONE);
										batorbowl.setVisibility(View.VISIBLE);
										batorbowl
												.setImageResource(R.drawable.ball);

										AlertDialog.Builder alertDialog31 = new AlertDialog.Builder(
												Classic.this);
										alertDialog31.setTitle("OUT");
										alertDialog31
												.setMessage("Bating over. Target is "
														+ target);
										alertDialog31.setPositiveButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														ifclick = 1;
														dialog.cancel();

													}
												});
										alertDialog31.show();

									}

									@Override
									public void onAnimationRepeat(
											Animation arg0) {

									}

									@Override
									public void onAnimationStart(
											Animation arg0) {
										batorbowl.setVisibility(View.INVISIBLE);

									}

								});
								anim.setDuration(1000);

								outt.startAnimation(anim);
							}
							// Second innings: the user, chasing bowta, is out short of it. Exactly
							// one short is a draw (bowta 31 and out at 30); anything lower is a
							// loss with myScore set to s.
							if (bowlo == 1 && bato == 1
									&& bowta > s) {
								// bato must be one also
								if (bowlo == 1 && bato == 1
										&& s == (bowta - 1)) {
									whowin = 2;

									myScore = s;

									Intent intent = new Intent(Classic.this,
											Result.class);
									Bundle extras = new Bundle();
									Toast.makeText(getApplicationContext(),
											"Draw", Toast.LENGTH_LONG).show();
									String myscore = Integer.toString(myScore);
									String compscore = Integer.toString(comps);
									String win = Integer.toString(whowin);
									extras.putString("nopl", nopl);
									extras.putString("myscore", myscore);
									extras.putString("compscore", compscore);
									extras.putString("win", win);
									intent.putExtras(extras);
									startActivity(intent);
									// Opens Result immediately with no animation, and returns
									// before s is reset at the end of the tap handler.
									return;
								}

								// Loss path: taps stay blocked and Result opens when the spin
								// ends.
								ifclick = 0;
								myScore = s;
								whowin = 0;
								loose = (ImageView) findViewById(R.id.imageView5);

								loose.setImageResource(R.drawable.uloose);
								RotateAnimation loosa = new RotateAnimation(0,
										360, Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, 0.5f);
								loosa.setDuration(1000);
								loose.startAnimation(loosa);
								loosa.setAnimationListener(new AnimationListener() {
									@Override
									public void onAnimationEnd(
											Animation arg0) {
										Intent intent = new Intent(
												Classic.this, Result.class);
										Bundle extras = new Bundle();
										String myscore = Integer
												.toString(myScore);
										String compscore = Integer
												.toString(comps);
										String win = Integer.toString(whowin);
										extras.putString("myscore", myscore);
										extras.putString("compscore",
												compscore);
										extras.putString("win", win);
										extras.putString("nopl", nopl);
										intent.putExtras(extras);
										startActivity(intent);

									}

									@Override
									public void onAnimationRepeat(
											Animation arg0) {

									}

									@Override
									public void onAnimationStart(
											Animation arg0) {

										batorbowl
												.setVisibility(View.INVISIBLE);

										youImage.setVisibility(View.INVISIBLE);

										mobi.setVisibility(View.INVISIBLE);

									}
								});
							}

						} else {
							// The user was bowling, so the phone's innings is over. The user's
							// target is the phone's score plus one, so the phone out at 30 gives
							// 31.
							target = s + 1;

							userBatting = 1;
							bowlo = 1;
							bowta = target;
							
							// bato still 0 means this was the first innings. The user bats next
							// (chance 0), and taps wait for the dialog's OK.
							if (bato == 0 && bowlo == 1)	{	
								Toast.makeText(
										getApplicationContext(),
										"Bowling over. Your target is  "
												+ target, Toast.LENGTH_LONG)
										.show();

								ifclick = 0;
								textView1.setText("Target=" + target);
								// Recovers the phone's innings total from the new target, e.g. 31
								// - 1 = 30.
								comps = target-1;
								chance = 0; // now user bats
								targetset = 1;
								outt = (ImageView) findViewById(R.id.imageView4);
								outt.setImageResource(R.drawable.out);
								RotateAnimation anim = new RotateAnimation(0,
										360, Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, 0.5f);
								
								anim.setAnimationListener(new AnimationListener() {

									@Override
									public void onAnimationEnd(
											Animation arg0) {
										outt.setVisibility(View.GONE);
										batorbowl.setVisibility(View.VISIBLE);
										batorbowl
												.setImageResource(R.drawable.battt);
										AlertDialog.Builder alertDialog31 = new AlertDialog.Builder(
												Classic.this);
										alertDialog31.setTitle("OUT");
										alertDialog31
												.setMessage("Bowling over.Your target is "
														+ target);
										alertDialog31.setPositiveButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														ifclick = 1;
														dialog.cancel();

													}
												});
										alertDialog31.show();

									}

									@Override
									public void onAnimationRepeat(
											Animation arg0) {

									}

									@Override
									public void onAnimationStart(
											Animation arg0) {
										batorbowl.setVisibility(View.INVISIBLE);

									}

								});
								anim.setDuration(1000);

								outt.startAnimation(anim);
							}
							// Second innings: the phone, chasing bata, is out short of it. Exactly
							// bata minus one is a draw (bata 24 and out at 23); anything lower is
							// a user win.
							if (bowlo == 1 && bato == 1
									&& bata > s) {
								if (bowlo == 1 && bato == 1
										&& s == (bata - 1)) {
									whowin = 2;

									comps = s;

									Intent intent = new Intent(Classic.this,
											Result.class);
									Bundle extras = new Bundle();
									Toast.makeText(getApplicationContext(),
											"Draw", Toast.LENGTH_LONG).show();
									String myscore = Integer.toString(myScore);
									String compscore = Integer.toString(comps);
									String win = Integer.toString(whowin);
									extras.putString("nopl", nopl);
									extras.putString("myscore", myscore);
									extras.putString("compscore", compscore);
									extras.putString("win", win);
									intent.putExtras(extras);
									startActivity(intent);
									return;
								}
								// User win: comps records the phone's final total before Result
								// opens at the end of the spin.
								whowin = 1;
								comps = s;

								ifclick = 0;
								win = (ImageView) findViewById(R.id.imageView5);
								win.setImageResource(R.drawable.uwin);
								RotateAnimation wina = new RotateAnimation(0,
										360, Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, 0.5f);
								wina.setDuration(1000);
								win.startAnimation(wina);

								wina.setAnimationListener(new AnimationListener() {
									@Override
									public void onAnimationEnd(
											Animation arg0) {
										Intent intent = new Intent(
												Classic.this, Result.class);

										Bundle extras = new Bundle();

										String myscore = Integer
												.toString(myScore);
										String compscore = Integer
												.toString(comps);
										String win = Integer.toString(whowin);

										extras.putString("myscore", myscore);
										extras.putString("compscore",
												compscore);
										extras.putString("win", win);
										extras.putString("nopl", nopl);
										intent.putExtras(extras);
										startActivity(intent);
									}

									@Override
									public void onAnimationRepeat(
											Animation arg0) {

									}

									@Override
									public void onAnimationStart(
											Animation arg0) {

										batorbowl.setVisibility(View.GONE);
										youImage.setVisibility(View.GONE);
										mobi.setVisibility(View.GONE);
									}
								});
							}
							// A score equal to bata also counts as a draw. This branch opens
							// Result directly without the return used in the earlier draw branch,
							// so the reset below still runs.
							if (bowlo == 1 && bato == 1
									&& bata == s) {

								whowin = 2;

								Intent intent = new Intent(Classic.this,
										Result.class);

								Bundle extras = new Bundle();

								Toast.makeText(getApplicationContext(), "Draw",
										Toast.LENGTH_LONG).show();
								String myscore = Integer.toString(myScore);
								String compscore = Integer.toString(comps);
								String win = Integer.toString(whowin);
								extras.putString("nopl", nopl);
								extras.putString("myscore", myscore);
								extras.putString("compscore", compscore);
								extras.putString("win", win);
								intent.putExtras(extras);

								startActivity(intent);

							}

							if (bowlo == 1 && bato == 1
									&& bowta == s) {

								whowin = 2;

								Intent intent = new Intent(Classic.this,
										Result.class);

								Bundle extras = new Bundle();

								Toast.makeText(getApplicationContext(), "Draw",
										Toast.LENGTH_LONG).show();
								String myscore = Integer.toString(myScore);
								String compscore = Integer.toString(comps);
								String win = Integer.toString(whowin);
								extras.putString("nopl", nopl);
								extras.putString("myscore", myscore);
								extras.putString("compscore", compscore);
								extras.putString("win", win);
								intent.putExtras(extras);

								startActivity(intent);

							}
						}
						// Reached after every out that did not return early, so the next innings
						// starts from zero.
						s = 0;
						display(s);

					}
					
					// if ifclick=1 condition is finished. no increment in s
				} 

			}
		});

	}

	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		// getActionBar exists from Honeycomb on, so the Up arrow is enabled only on those
		// versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items to the menu.
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean check;
		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown. Use NavUtils to allow users
			// to navigate up one level in the application structure.
			NavUtils.navigateUpFromSameTask(this);
			check = true;
			break;

		default:
			check = super.onOptionsItemSelected(item);
			break;

		}

		return check;

	}

	/**
	 * Creates a new Random on each call. nextInt(6) gives 0 to 5, so the result is 1 to 6,
	 * matching the grid numbers.
	 */
	int rand() {
		return new Random().nextInt(6) + 1;
	}

	/**
	 * Splits the score into hundreds, tens and units and shows each digit with drawables s0 to s9.
	 * For 127, u is 7, then 12 gives t 2 and h 1. Only three digits show: 1234 displays 234
	 * because h is taken modulo 10. A negative value gives negative remainders that match no case,
	 * leaving those images unchanged.
	 */
	void display(int s) {

		int h, t, u;

		u = s % 10;
		if (s == 0) {
			u = 0;
		}
		// Divides the parameter in place, so from here it holds the score without its units digit.
		s = s / 10;
		t = s % 10;
		h = s / 10;
		h = h % 10;
		ImageView hd = (ImageView) findViewById(R.id.imageView1);
		ImageView td = (ImageView) findViewById(R.id.imageView2);
		ImageView ud = (ImageView) findViewById(R.id.imageView3);

		switch (h) {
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

		switch (t) {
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

		switch (u) {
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
	 * Shows a dialog with a text field. OK stores the name in playerName and under share_name in
	 * the same preferences file as the high score. The new score is already written before this
	 * runs, so closing the dialog without OK keeps the score but stores no name.
	 */
	void askHighScoreName() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		final EditText input = new EditText(getBaseContext());
		input.setTextColor(Color.parseColor("#000000"));
		input.setHeight(50);
		input.setWidth(340);
		input.setGravity(Gravity.LEFT);
		input.setImeOptions(EditorInfo.IME_ACTION_DONE);
		TextKeyListener.clear(input.getText());
		alert.setView(input);

		alert.setTitle("HIGHSCORE");
		alert.setMessage("Your name");
		alert.setView(input);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String name = input.getText().toString();
				setPlayerName(name);

				// write to sp
				SharedPreferences sp1 = getSharedPreferences(
						"First_share_memory", MODE_PRIVATE);

				sp1.edit().putString("share_name", name).commit();

			}

		});

		alert.show();
	}

	void setPlayerName(String name) {
		playerName = name;

	}

	/**
	 * Shows the picture for each side's number with a fade-in. A number outside 1 to 6 matches no
	 * case and leaves that image as it was. The fade animation is reloaded in every case, so the
	 * user's and the phone's images each run their own instance.
	 */
	void showChoices(int pos, int mobChoice) {
		userchim = (ImageView) findViewById(R.id.userch);

		mobchim = (ImageView) findViewById(R.id.mobch);

		switch (pos) {
		case 1:

			userchim.setImageResource(R.drawable.chu1);
			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			userchim.startAnimation(fadeAnimation);

			break;

		case 2:

			userchim.setImageResource(R.drawable.chu2);
			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			userchim.startAnimation(fadeAnimation);

			break;

		case 3:
			userchim.setImageResource(R.drawable.chu3);

			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			userchim.startAnimation(fadeAnimation);

			break;

		case 4:
			userchim.setImageResource(R.drawable.chu4);
			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			userchim.startAnimation(fadeAnimation);
			break;

		case 5:

			userchim.setImageResource(R.drawable.chu5);

			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			userchim.startAnimation(fadeAnimation);

			break;

		case 6:

			userchim.setImageResource(R.drawable.chu6);
			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			userchim.startAnimation(fadeAnimation);
			break;

		}

		switch (mobChoice) {

		case 1:
			mobchim.setImageResource(R.drawable.chu1);
			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			mobchim.startAnimation(fadeAnimation);

			break;

		case 2:
			mobchim.setImageResource(R.drawable.chu2);

			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			mobchim.startAnimation(fadeAnimation);

			break;

		case 3:
			mobchim.setImageResource(R.drawable.chu3);

			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			mobchim.startAnimation(fadeAnimation);

			break;

		case 4:
			mobchim.setImageResource(R.drawable.chu4);
			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			mobchim.startAnimation(fadeAnimation);
			break;

		case 5:
			mobchim.setImageResource(R.drawable.chu5);

			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			mobchim.startAnimation(fadeAnimation);

			break;

		case 6:

			mobchim.setImageResource(R.drawable.chu6);

			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			mobchim.startAnimation(fadeAnimation);
			break;

		}

	}

	/**
	 * Returns the larger of the two values, or 0 when they are equal. For example, max1(5, 3) is
	 * 5, max1(3, 5) is 5 and max1(4, 4) is 0.
	 */
	int max1(int xx, int yy) {

		if (xx <= yy) {
			if (yy > xx) {
				xx = yy;
			} else
				xx = 0;
		}
		return xx;
	}

	/**
	 * Does not call super, so pressing back only asks for confirmation. YES opens Tossnext, and NO
	 * just closes the dialog.
	 */
	@Override
	public void onBackPressed() {

		

		Log.d("CDA", "onBackPressed Called");
		AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
				Classic.this);
 		alertDialog2.setTitle("Quit");
 		alertDialog2.setMessage("Are you sure you want to quit?");
 		alertDialog2.setPositiveButton("YES",
 				new DialogInterface.OnClickListener() {

 					public void onClick(DialogInterface dialog, int which) {
 						Intent back = new Intent(Classic.this,
 								Tossnext.class);
 						startActivity(back);

 					}
 				});

 		alertDialog2.setNegativeButton("NO",
 				new DialogInterface.OnClickListener() {
 					public void onClick(DialogInterface dialog, int which) {
 						dialog.cancel();

 					}
 				});

 		alertDialog2.show();
 
	}// onbackpressed
}
