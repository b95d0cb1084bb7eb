/*
 * Wraps one OkHttp client and one fixed URL in three blocking calls: a POST that returns the body
 * as text, a GET that returns the reported content length, and a GET that returns an open body
 * stream. Each call runs on the calling thread. A failed request or a non-success response gives
 * null or 0 instead of a value.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpFetcher {
  public String url;
  public OkHttpClient client;

  public HttpFetcher(String url) {
    this.url = url;
    client = new OkHttpClient();
  }

  public String fetchString(RequestBody body) {
    Request request;
    Response response;
    String result = null;

    try {
      request = new Request.Builder().url(url).post(body).build();
      response = client.newCall(request).execute();
      if(response.isSuccessful()) {
        result = response.body().string();
      }
      response.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  public long fetchContentLength() {
    Request request;
    Response response;
    long result = 0;

    request = new Request.Builder().url(url).build();
    try {
      response = client.newCall(request).execute();
      if(response.isSuccessful()) {
        // OkHttp reports -1 when the server sends no length, so callers see -1 rather than 0 in
        // that case.
        result = response.body().contentLength();
      }
      response.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public InputStream openStream() {
    Request request;
    Response response;
    InputStream result = null;

    request = new Request.Builder().url(url).build();
    try {
      response = client.newCall(request).execute();
      if(response.isSuccessful()) {
        // The response stays open on success because the stream reads from it, so the caller must
        // close the stream.
        result = response.body().byteStream();
      } else {
        response.close();
      }
    } catch(IOException e) {
      e.printStackTrace();
    }
    return result;
  }
}
