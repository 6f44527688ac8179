/*
 * Holds shared, mutable settings and session state as static fields. Endpoint getters concatenate
 * the current server with a fixed path, so a change to server affects every URL built afterwards.
 * TibbrHelper overwrites server, user and pass, and HttpClientConnector.isAlive fills
 * serverVersion and apiVersion. The login query string is built with URL-encoded user and
 * password.
 */
package engine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Statics {

	private Statics() {

	}
	
	public static String programName = "tibbrhelper";
	
	public static String clientKey = "tibco";
	
	public static int ERROR  = -1;

	static public String server =  "https://10.100.83.174";

	
	public static String user = "tibbradmin";
	
	public static String pass = "<password>";
	
	public static String authToken = "";
	
	public static String id = "";

	public static String serverVersion = "";
	
	public static String apiVersion = "";
	
	public static boolean serverAlive = false;
	
	public static boolean isServerAlive()
	{
		return serverAlive;
	}
	
	private static final String loginURL = "/a/users/login.xml";
	
	/**
	 * 
	 * @return tibbr login URL
	 */
	public static String getLoginUrl()
	{
		return server + loginURL;
	}
	
	/**
	 * The returned URL still contains the literal XXX token.
	 */
	private static final String logoutURL = "/a/users/XXX/logout.xml";
	
	/**
	 * 
	 * @return tibbr logout URL
	 */
	public static String getLogoutUrl()
	{
		return server + logoutURL;
	}
	
	private static final String postCreateSubjectURL = "/a/subjects.xml";
	
	/**
	 * 
	 * @return tibbr postCreateSubject URL
	 */
	public static String getPostcreatesubjectUrl()
	{
		return server + postCreateSubjectURL;
	}

	private static final String postMessageURL = "/a/messages.xml";
	
	/**
	 * 
	 * @return tibbr postMessage URL
	 */
	public static String getPostmessageUrl()
	{
		return server + postMessageURL;
	}
	
	/**
	 * The returned URL still contains the literal XXX token.
	 */
	private static final String subscribeUsersURL = "/a/users/XXX/subscribe.xml";
	
	/**
	 * 
	 * @return tibbr subscribeUsers URL
	 */
	public static String getSubscribeusersUrl()
	{
		return server + subscribeUsersURL;
	}
	
	private static final String impersonateURL = "/a/users/1/impersonate.xml";

	/**
	 * @return tibbr impersonate URL
	 */
	public static String getImpersonateUrl() {
	
		return server + impersonateURL;
	}

	
	
	private static final String loginParams = "?params[login]=UUU&params[password]=PPP&params[remember_me]=false&client_key=tibco";

	/**
	 * 
	 * @return tibbr login params
	 */
	public static String getLoginParams()
	{
		 String params = loginParams;
		// Encoding keeps characters such as & or = in a password from splitting the query; for
		// example "a&b" becomes "a%26b".
		params = params.replace("UUU",encodeParam(user));
		
		params = params.replace("PPP",encodeParam(pass));
		
		params =  params.replace("CCC", encodeParam(clientKey)); 
		
		return params;
	}
	
	/**
	 * Every Java platform must support UTF-8, so the checked exception is rethrown unchecked.
	 */
	private static String encodeParam(String value)
	{
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	public static final String logoutParams = "";
	
	public static final String postCreateSubjectParams = "";
	
	/**
	 * These parameter strings start with & so they can be appended to a query that already begins
	 * with ?, such as the one from createAuthTokens; their NNN, LLL and SSS tokens are left for
	 * the caller.
	 */
	public static final String postMessageImpParams = "&impersonate_user_login=NNN";
	
	public static final String subscibeUsersParams =  "&params[login_names]=LLL&params[subject_id]=SSS";
	
	public final static String impersonateUserParams = "&params[user_login]=NNN";	

	/**
	 * Constants
	 */
	public final static int   CANNOT_CREATE_SUBJECT = 422;
	
	/**
	 * Builds "?client_key=…&auth_token=…" from the current clientKey and authToken, each
	 * URL-encoded, so it must be called after authToken has been set.
	 */
	public final static String createAuthTokens() {
		
		StringBuffer buffer = new StringBuffer();
		
		try {
			
			buffer.append("?client_key=" + URLEncoder.encode(clientKey, "UTF-8"));
			buffer.append("&auth_token=" + URLEncoder.encode(authToken, "UTF-8"));
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return buffer.toString();
	}

}
