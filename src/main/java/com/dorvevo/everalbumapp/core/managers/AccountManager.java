/*
 * Sends account requests through dorvevo.client and applies their results to the shared Dorvevo
 * state: its user, stored preferences and managers. Signup and password login post JSON without
 * waiting for auth, while updateUser and token login send a GET that waits on dorvevo's readiness.
 * Each successful login path ends in loginSuccess, which stores the user, checks persisted
 * operations, starts the feed sync and records analytics. logOut clears the stored login and
 * returns to onboarding; a failed token login with a response body calls it.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;
import com.dorvevo.everalbumapp.db.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles login, signup, user refresh and logout through dorvevo.client.
 */
public class AccountManager {

	private Dorvevo dorvevo;
	
	public AccountManager(Dorvevo dorvevo) {
		this.dorvevo = dorvevo;
	}
	
	public void updateUser() {
		// With no current user the params are null and nothing is sent.
		JSONObject params = makeUserIdAuth(dorvevo.getUser());
		if(params != null) {
			Log.e("utoh", "usr params for id = " + params.optLong("id"));
			// The id and token travel as JSON in the GET's base64 query parameter; a response body
			// is handed to updateUser(JSONObject).
			dorvevo.client.doGet("users/show", params, new DorvevoResponseHandler() {
				@Override
				public void succeed(String usr) {
					if(usr != null) {
						try {
							Log.e("utoh", "update user: " + usr);
							updateUser(new JSONObject(usr));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				@Override
				public void fail(String data) {
					Log.w("utoh", "user update failed - some permissions may be out of date");
				}
			}, true);
		}
	}
	
	public void updateUser(JSONObject usr) {
		dorvevo.remoteDataManager.furnace.forgeUserFromJSONObject(dorvevo.getUser(), usr);
	}

	private JSONObject makeUserIdAuth(User user) {
		return user == null ? null : makeUserIdAuth(user.getUserId(), dorvevo.getAuthToken());
	}

	/**
	 * A JSON failure makes the result null, which updateUser treats as nothing to send.
	 */
	private JSONObject makeUserIdAuth(long userId, String authToken) {
		JSONObject halfAUser = new JSONObject();
		try {
			halfAUser.put("id", userId);
			halfAUser.put("auth_token", authToken);
		} catch (JSONException e) {
			e.printStackTrace();
			halfAUser = null;
		}
		return halfAUser;
	}

	/**
	 * Stores a partial user holding only the id and token before fetching the full record. A
	 * failure response from the server logs the user out; with no response (no network, a timeout)
	 * the stored login stays.
	 */
	public void loginWithUserIdAndAuthToken(long userId, String authToken) {
		Log.w("utoh", "Logging in with ID " + userId);
		JSONObject halfAUser = makeUserIdAuth(userId, authToken);
		// The stored user holds only id and token until succeed passes the full record to
		// loginSuccess.
		dorvevo.setUser(halfAUser, false);
		dorvevo.client.doGet("users/show", halfAUser, new DorvevoResponseHandler() {
			@Override
			public void succeed(String user) {
				if(user != null)
					loginSuccess(user, false);
			}
			@Override
			public void fail(String errors) {
				if(errors == null) return;
				Log.w("utoh", "users/show failed, logging out.");
				Log.e("utoh", "loginWithUserIdAndAuthToken failed: " + errors);
				dorvevo.accountManager.logOut();
			}
		}, true);
	}

	protected void loginSuccess(String usr, boolean forceNewRegistration) {
		Log.e("utoh", "usr!!! " + usr);
		JSONObject jusr = null;
		// Stays false if the body isn't valid JSON; then no user is stored, yet the sync still
		// runs and "login:success" is tracked.
		boolean isNewreg = false;
		try {
			jusr = new JSONObject(usr);
			// Example: signup passes true, so a registration is tracked even without the flag; a
			// login body containing new_registration also counts as one.
			isNewreg = forceNewRegistration || jusr.has("new_registration");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if(jusr != null)
			dorvevo.setUser(jusr, forceNewRegistration);

		dorvevo.getUser();
		dorvevo.checkPersistedOperations();
		dorvevo.feedManager.initialSync();

		if(isNewreg)
			EAAnalytics.track("registration:success");
		else EAAnalytics.track("login:success");
		EAAnalytics.track("auth:success");
		EAAnalytics.flush();
	}

	/**
	 * Returns true only once the request is sent, not when the account exists; the outcome arrives
	 * through callback.
	 */
	public boolean signup(String firstName, String lastName, final String email, String pass, final AuthManager.AuthCallback callback) {
		boolean success = false;
		// Any null field returns false with no toast; empty fields are reported one at a time in
		// field order, and a 1 to 4 character password such as "abcd" gets the too-short message.
		if(firstName != null && lastName != null && email != null && pass != null) {
			if(firstName.length() < 1) {
				Toast.makeText(dorvevo.app, dorvevo.app.getString(R.string.first_name_empty), Toast.LENGTH_SHORT).show();
				EAAnalytics.track("registration:fail");
			} else if(lastName.length() < 1) {
				Toast.makeText(dorvevo.app, dorvevo.app.getString(R.string.last_name_empty), Toast.LENGTH_SHORT).show();
				EAAnalytics.track("registration:fail");
			} else if(email.length() < 1) {
				Toast.makeText(dorvevo.app, dorvevo.app.getString(R.string.email_empty), Toast.LENGTH_SHORT).show();
				EAAnalytics.track("registration:fail");
			} else if(pass.length() < 1) {
				Toast.makeText(dorvevo.app, dorvevo.app.getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
				EAAnalytics.track("registration:fail");
			} else if(pass.length() < 5) {
				Toast.makeText(dorvevo.app, dorvevo.app.getString(R.string.password_short), Toast.LENGTH_SHORT).show();
				EAAnalytics.track("registration:fail");
			} else {
				try	{
					JSONObject params = new JSONObject();
					JSONObject user = new JSONObject();

					user.put("first_name", firstName);
					user.put("last_name", lastName);
					user.put("email", email);
					user.put("password", pass);
					
					// A referral token saved in preferences goes along with the new user.
					if(dorvevo.preferences.contains("referred_token"))
						user.put("referred_token", dorvevo.preferences.getString("referred_token", null));

					params.put("user", user);
					dorvevo.client.doPost("users", params, new DorvevoResponseHandler() {
						@Override
						public void succeed(String usr) {
							// The callback hears of success before loginSuccess runs, the reverse
							// of login's order.
							if(callback != null)
								callback.onComplete(true);
							if(usr != null) {
								loginSuccess(usr, true);
								EAAnalytics.flush();
							}
						}

						@Override
						public void fail(String data) {
							EAAnalytics.track("registration:fail");
							if(callback != null)
								callback.onComplete(false);
							if(data != null) {
								Log.e("utoh", "Signup fail: " + data);
								try {
									JSONObject errors = new JSONObject(data);
									// The server's first email message is shown after the address;
									// a body that isn't JSON gets the network message, and a null
									// body the unknown-cause one.
									if(errors.has("email")) {
										Toast.makeText(dorvevo.app, email + " " + ((JSONArray) errors.get("email")).get(0) + ".", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Toast.makeText(dorvevo.app, dorvevo.app.getString(R.string.network_down), Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(dorvevo.app, dorvevo.app.getString(R.string.Sign_up_failed_with_unknown_cause), Toast.LENGTH_SHORT).show();
							}
						}
					}, false);
					success = true;
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return success;
	}
	
	public boolean login(String email, String password) {
		return login(email, password, null);
	}
	
	/**
	 * Returns true once the sign-in request is sent; a null email or password returns false and
	 * sends nothing.
	 */
	public boolean login(String email, String password, final AuthManager.AuthCallback callback) {
		boolean success = false;
		if(email != null && password != null) {
			try	{
				JSONObject params = new JSONObject();
				JSONObject user = new JSONObject();

				user.put("email", email);
				user.put("password", password);

				params.put("user", user);
				dorvevo.client.doPost("users/sign_in", params, new DorvevoResponseHandler() {
					@Override
					public void succeed(String usr) {
						if(usr != null)
							loginSuccess(usr, false);
						if(callback != null)
							callback.onComplete(true);
					}

					@Override
					public void fail(String data) {
						EAAnalytics.track("login:error");
						if(callback != null)
							callback.onComplete(false);
						if(data != null) {
							try {
								JSONObject errors = new JSONObject(data);
								if(errors.has("errors")) {
									// Only the first entry of the server's errors array is shown,
									// and it must be a string.
									Toast.makeText(dorvevo.app, (String) ((JSONArray) errors.get("errors")).get(0), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, false);
				success = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}
		return success;
	}

	public void logOut() {
		EAAnalytics.track("logout");
		SharedPreferences.Editor ed = dorvevo.preferences.edit();
		// Both keys are removed through one editor, and commit writes them synchronously before
		// the app state is reset.
		ed.putString("user", null).remove("user");
		ed.putString("auth_token", null).remove("auth_token");
		ed.commit();

		if(dorvevo.homeActivity != null)
			dorvevo.homeActivity.finish();
		dorvevo.renew();
		dorvevo.remoteDataManager.clear();
		dorvevo.screenManager.showOnboarding(true);
	}

}
