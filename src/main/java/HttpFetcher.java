/*
 * Returns the body of a URL as a string, or hands a reader to a listener, using MIDP's
 * HttpConnection; a URL starting with / is loaded as a class-path resource instead. fetch picks
 * the method, and request builds the connection, sends form parameters on POST, carries one
 * session cookie across calls in the static cookie field and adds Basic credentials when a
 * username is set. Failures are logged and rethrown unchecked through sneakyThrow, and the
 * connection and streams are closed in finally.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches a URL over HTTP, or a class-path resource when the URL starts with /.
 */
public final class HttpFetcher extends WebClient {

        /**
         * Running total of characters placed in result strings, across all instances; responses
         * handed to a listener are not counted.
         */
        private static long bytesDownloaded = 0;

        /**
         * A URL that names a Listener is posted; any other is fetched with GET.
         */
        public final String fetch(String url, ResponseListener listener) {
                // A URL containing Listener after its first character is sent as POST; a match at
                // index 0 does not count.
                String method = ((url.indexOf("Listener") > 0) ? "POST" : "GET");
                return request(url, listener, method, null);
        }

        /**
         * Returns the body only when listener is null. With a listener it returns an empty string
         * after onResponse has used the reader.
         */
        private static String request(String url, ResponseListener listener,
                                      String method, byte[] postData) {
            try {
                String result = "";
                HttpConnection hc = null;

                InputStream is = null;
                OutputStream os = null;
                try {
                        if (!url.startsWith("/")) {
                                String params = "";

                                String address = "";
                                if (url.indexOf("|") >= 0) {
                                        address = url.substring(0, url.indexOf("|"));
                                } else {
                                        address = url;
                                }
                                if (address.indexOf(",") >= 0) {
                                        params = address.substring(address.indexOf(",") + 1, address
                                                .length());
                                }
                                if (address.indexOf(",") >= 0) {
                                        address = address.substring(0, address.indexOf(","));
                                }
                                // The address is passed through TextUtil.replace with a space and
                                // %20 before the connection is opened.
                                address = TextUtil.replace(address, " ", "%20");
                                hc = (HttpConnection) Connector.open(address);
                                hc.setRequestMethod(method);
                                // GET sends a Content-Length of 0; POST sends the byte length of
                                // params, matching the body written below.
                                hc.setRequestProperty("Content-Length", method.equals("GET") ? "0" : String.valueOf(params.getBytes().length));
                                hc.setRequestProperty("Connection", "close");
                                hc.setRequestProperty("Pragma", "no-cache");
                                hc.setRequestProperty("Content-Language", "en-US");

                                if ((HttpFetcher.cookie != null) && (HttpFetcher.cookie.length() > 0)) {
                                        hc.setRequestProperty("Cookie", HttpFetcher.cookie);
                                }
                                // Sends username:password Base64-encoded as Basic credentials.
                                if (username.length() > 0) {

                                        Base64Encoder base64 = new Base64Encoder();
                                        String userPass = username + ":" + password;
                                        userPass = base64.encode(userPass.getBytes());
                                        hc.setRequestProperty("Authorization", "Basic " + userPass);
                                }
                                if (method.equals("GET")) {
                                        is = hc.openInputStream();
                                } else {
                                        hc.setRequestProperty("X-If-No-Redirect", "true");
                                        // The body is written before the input stream is opened,
                                        // which is what sends the request.
                                        os = hc.openOutputStream();
                                        os.write(params.getBytes());
                                        is = hc.openInputStream();
                                }
                                // Keeps only the name=value part before the first ; of Set-cookie,
                                // replacing any earlier cookie.
                                String ck = hc.getHeaderField("Set-cookie");
                                if (ck != null) {
                                        int end = ck.indexOf(';');
                                        HttpFetcher.cookie = end >= 0 ? ck.substring(0, end) : ck;
                                }
                        } else {
                                // load resource
                                is = url.getClass().getResourceAsStream(url);
                        }

                        ResponseReader reader = new ResponseReader(is);

                        if (listener == null) {
                                int ch;
                                StringBuffer sb = new StringBuffer();
                                // read response data
                                try {

                                        // Each value read from the reader is appended as one char.
                                        while ((ch = reader.read()) != -1) {
                                                sb.append((char) ch);
                                        }
                                } catch (IOException e) {
                                        throw e;
                                }
                                
                                result = sb.toString();
								bytesDownloaded += result.length();
                                        if (is != null) {
                                                is.close();
                                        }
                        } else {
                                // The finally block closes the stream once onResponse returns, so
                                // the listener must finish reading during this call.
                                listener.onResponse(reader);
                        }
                } catch (IOException e) {
                        ResponseReader.logError(e.toString());
                        throw e;
                } catch (OutOfMemoryError o) {
                	ResponseReader.logError(o.toString());
                        System.gc();
                        System.gc();
                        throw o;
                } catch (Exception ex) {
                        throw ex;
                } finally {
                        // Always clean up the connection
                        if (hc != null) {
                                // Runs on success and on every rethrow, closing the connection
                                // first and then the streams that were opened.
                                hc.close();
                        }
                        if (os != null) {
                                os.close();
                        }
                        if (is != null) {
                                is.close();
                        }
                }
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
        }

}
