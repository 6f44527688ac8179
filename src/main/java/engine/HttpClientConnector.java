/*
 * Sends HTTP requests to the server through two clients. isAlive uses Commons HttpClient to POST
 * and, on a 200 or 201 reply, copies the server and API version headers into Statics. execute uses
 * HttpURLConnection with a chosen method, writes an optional UTF-8 XML body and returns the
 * response body as a string. Most failures are printed and turn into false or "" rather than
 * exceptions; a bad status in isAlive is the exception to this.
 */
package engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.io.IOUtils;

import runtime.TibbrHelperException;

public class HttpClientConnector {

	/**
	 * Chooses the HTTP method for execute; toString yields the exact name passed to
	 * setRequestMethod, e.g. PUT gives "PUT".
	 */
	public enum POST_TYPE {
		GET, POST, PUT
	};

	/**
	 * Only static methods are offered, so instances cannot be created.
	 */
	private HttpClientConnector() {

	}

	/**
	 * POSTs to url, sending the body as text/xml when it is not null. Only 200 and 201 count as
	 * success; any other status throws TibbrHelperException. HttpException and IOException are
	 * printed and return false.
	 */
	public static boolean isAlive(String url, String requestBody)
			throws TibbrHelperException {

		HttpClient client = new HttpClient();

		PostMethod postMethod = null;

		System.out.println("Attempting to connect with " + url + "|"
				+ requestBody);

		try {

			postMethod = new PostMethod(url);

			// A null body sends a POST with no entity; the status check still applies.
			if (requestBody != null) {
				RequestEntity pEnt = new StringRequestEntity(requestBody,
						"text/xml", null);

				postMethod.setRequestEntity(pEnt);
			}

			int statusCode = client.executeMethod(postMethod);

			if ((statusCode != HttpStatus.SC_OK)
					&& (statusCode != HttpStatus.SC_CREATED)) {
				System.err.println("Method failed: "
						+ postMethod.getStatusLine());

				throw new TibbrHelperException(
						"HTTP call failed with status [" + statusCode + "]");
			}

			// The headers are read only after a success status, and they are stored in shared
			// Statics fields where other code can read the server and API versions.
			Statics.serverVersion = postMethod
					.getResponseHeader("TIBBR_SERVER_VERSION").getValue();
			Statics.apiVersion = postMethod
					.getResponseHeader("TIBBR_API_VERSION").getValue();

			postMethod.releaseConnection();
		} catch (HttpException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		System.out.println("Completed Request.");

		return true;
	}

	public static String execute(String urlInfo, String requestBodyAsString, POST_TYPE postType) {
		HttpURLConnection httpConn = null;

		System.out.println("Attempting to connect with " + urlInfo + "|" + requestBodyAsString);

		try {
			httpConn = (HttpURLConnection) new URL(urlInfo).openConnection();

			// Output must be enabled before getOutputStream is called, or writing the body would
			// fail.
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);

			// The request method is set in both branches; only a non-null body gets the XML
			// headers and is written.
			if (requestBodyAsString != null) {
				httpConn.setRequestMethod(postType.toString());

				httpConn.setRequestProperty("Content-Type", "application/xml");
				httpConn.setRequestProperty("Request", "message");
				httpConn
						.setRequestProperty("Accept-Charset", "UTF-8;q=0.7,*;q=0.7");

				try {

					OutputStream out = httpConn.getOutputStream();

					// Writing output..
					OutputStreamWriter outWriter = new OutputStreamWriter(out,
							"UTF-8");

					System.out.println("\tRequest :" + requestBodyAsString);

					outWriter.write(requestBodyAsString);
					outWriter.flush();


				} catch (Exception excep) {
					excep.printStackTrace();
				}

				

			} else {
				httpConn.setRequestMethod(postType.toString());
			}
			
			// getContentLength sends the request and returns -1 when the length is unknown, as for a
			// chunked response, whose body is read too. Only a length of 0 yields "".
			if (httpConn.getContentLength() != 0) 
			{

				// getInputStream throws an IOException for error statuses, which moves control to
				// the generic catch below.
				InputStream in = httpConn.getInputStream();

				// Reading response..
				String ret = IOUtils.toString(in,"UTF-8");

				in.close();
				System.out.println("\tRequest complete.. SUCCESS..");
				return ret;
			} else {
				return "";
			}
			
			

		} catch (ConnectException cexcep) {
			System.out.println(cexcep.getLocalizedMessage());
			return "";
		} catch (Exception excep) {
			try {
				InputStream errStream = httpConn.getErrorStream();

				if (errStream != null) {
					InputStreamReader esreader = new InputStreamReader(
							errStream);

					BufferedReader inbreader = new BufferedReader(esreader);

					String errLine;

					while ((errLine = inbreader.readLine()) != null) {
						System.out.println(errLine);
					}

					esreader.close();
					return "";
				}
			} catch (Exception errexcep) {
				errexcep.printStackTrace();
					return "";
			}

		}
		return "";
	}
}
