package com.welvitro.mobile.train;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs one request per call to run. Results go to onResult, failures to reportError, and busy is
 * cleared in every case.
 */
public class EmailFetcher implements Runnable {
	
	public boolean rawMode = false;
	public boolean busy = false;
	

	public String command="listEmails";
	public String payload="";
	public String baseUrl="http://localhost:8084/";
	public String itemTag="email";
	public String[] fieldNames={"id","from","subject","content","attachment","senddate"};
	
	public void setStatus(String msg) {
	}
	
	public void reportError(Exception e) {
		e.printStackTrace();
	}



	/**
	 * Returns the text between the first <field> and the first </field>. If the opening tag is
	 * absent it returns an empty string.
	 */
	public String getValue(String field,String from) {
		int s=from.indexOf("<"+field+">");
		if(s==-1) {
			return "";
		}
		int e=from.indexOf("</"+field+">");
		return from.substring(s+("<"+field+">").length(),e);

	}
	
	public void onResult(Object result) {
		
	}
	


	@Override
	public void run() {
		HttpClient client = null;
		try {
			byte[] enc=null;
			// A null or empty payload sends an empty data parameter.
			if(payload!=null&&payload.length()>0) {
				setStatus("encrypting");
				
				String keyhex="CHANGE_ME";
				KeyedCipher cipher = new KeyedCipher(keyhex);
				byte[] msg=cipher.encrypt(payload);
				byte[] encoded=CryptoUtil.encode(msg);
				enc=encoded;
			} 
			setStatus("sending http");
			// A base URL ending in "/" (as the default does) gets no second one.
			String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
			client = new HttpClient(base+"/Controller?type=mob&"+"bc="+command+
					"&data="+ (enc==null?"":new String(enc,"UTF-8")) );
			
			
			ByteArrayOutputStream bios = new ByteArrayOutputStream(8192);
			byte[] buf=new byte[8192];
			setStatus("receiving http");
			int total=0;
			while(true) {
				// readBytes returns -1 at the end of the stream.
				int read=client.readBytes(buf,8192);
				if(read==-1) {
					break;
				}
				total+=read;
				setStatus("receiving http "+total);
				bios.write(buf,0,read);
			}
			Logs.out.println("Received "+total+" bytes");
			client.close();
			//in raw mode the bytes are handed over without XML decoding
			if(rawMode) {
				setStatus("finished");
				onResult(bios.toByteArray());
				return;
			}
			setStatus("xml decoding");
			Logs.out.println("total bytes = "+total);
			setStatus("xml size "+total);
			String msg= new String(bios.toByteArray(),"UTF-8");
			// Only the text between <data> and </data> is parsed. Without an opening tag it starts at
			// the beginning, and without a closing tag it runs to the end of the response.
			int s= msg.indexOf("<data>");
			int e= msg.indexOf("</data>");
			msg=msg.substring((s==-1?0: s+6),(e==-1?msg.length(): e));
			
			//supports error at top level. 
			if(msg.indexOf("<error>")>-1) {
				throw new Exception(getValue("error", "server error "+msg));
			}
			setStatus("building");
			boolean more=true;
			Vector emails=new Vector();
			// Each pass cuts the first item off the front of msg, so the loop ends once no closing
			// item tag remains. Each item gets every name in fieldNames, and absent tags become
			// empty strings.
			while(more) {
				try {
					int s0 = msg.indexOf("<"+itemTag+">");
					if(s0==-1) {
						more=false;
					}
					int emailStart= s0+
						("<"+itemTag+">").length();
					int emailEnd= msg.indexOf("</"+itemTag+">");
					if(emailEnd>-1) {
						String email=msg.substring(emailStart,emailEnd);
						msg=msg.substring(emailEnd+("</"+itemTag+">").length());
						Hashtable data=new Hashtable();
						for(int i = 0; i < fieldNames.length; i++) {
							//each field value is read from its own tag ie <from>,<attachment> etc..
							data.put(fieldNames[i], getValue(fieldNames[i],email));
						}  
						emails.addElement(data);
					} else {
						more=false;
					}
				} catch(Exception ex) {
					ex.printStackTrace();
					more=false;
				}
			}
			setStatus("finished");
			onResult(emails);
		} catch (Exception e) {
			e.printStackTrace();
			Logs.out.println("An error occured "+e);
			reportError(e);
		} finally {
			// Closed (again; close may run twice) and cleared in finally so that a failed request
			// neither keeps the connection open nor leaves the fetcher marked busy.
			if(client!=null) {
				client.close();
			}
			busy=false;
		}
	}
}
