/*
 * Sends a POST with no body to a URL, reads the whole response as ISO-8859-1 text line by line,
 * and returns a two-element list holding the text and the caller's fetch-type label. A new client
 * is created and shut down on every call.
 */
package com.garlarex.comparetravelmoneyuk;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpFetcher {
  
    public static ArrayList fetchContent(String url, String fetchType)
    {
        // Stays null if the request fails; reading it then throws and is caught, so result keeps
        // its initial value.
        InputStream is = null;
        String result = "";
        HttpClient httpclient = new DefaultHttpClient();
        try
        {
            HttpPost httppost = new HttpPost(url);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {

        }

        try
        {
        	// Lines are decoded as ISO-8859-1 with an 8-character buffer; each line gets "\n"
        	// appended, so a body "a\r\nb" becomes "a\nb\n".
        	BufferedReader reader = new BufferedReader(
        			new InputStreamReader(is,"iso-8859-1"),8);
        	StringBuilder sb = new StringBuilder();    
        	String line = null;
        	while ((line = reader.readLine()) != null) 
        	{
        		sb.append(line + "\n");
        	} 
        	result=sb.toString(); 
        }
        catch(Exception e)
        {

        }
        finally
        {
        	// Closing a null stream throws and is caught; the shutdown still runs.
        	try { is.close(); } catch (Exception e) { }
        	httpclient.getConnectionManager().shutdown();
        }

        // Element 0 is the body and element 1 the fetch type, the order FetchTask.handleResult
        // reads.
        ArrayList resList = new ArrayList();
        resList.add(result);
        resList.add(fetchType);
        return resList;
    }
}
