// Stand-in for the HTTP Requests for Processing library, which no package registry serves: only
// what the sketch calls. It sends a multipart/form-data POST through Apache HttpClient.
package http.requests;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class PostRequest {
  String url;
  List<String[]> files = new ArrayList<String[]>();
  String content;

  public PostRequest(String url) {
    this.url = url;
  }

  /** Adds a file part under the form field name, sent with the file's own name. */
  public void addFile(String name, String path) {
    files.add(new String[] { name, path });
  }

  public void send() {
    MultipartEntityBuilder body = MultipartEntityBuilder.create();
    for (String[] file : files) {
      File f = new File(file[1]);
      body.addBinaryBody(file[0], f, ContentType.DEFAULT_BINARY, f.getName());
    }
    HttpPost post = new HttpPost(url);
    post.setEntity(body.build());
    try (CloseableHttpClient client = HttpClients.createDefault()) {
      HttpResponse response = client.execute(post);
      content = EntityUtils.toString(response.getEntity());
    } catch (Exception e) {
      System.err.println("POST to " + url + " failed: " + e);
    }
  }

  /** The body of the response, or null when the request failed. */
  public String getContent() {
    return content;
  }
}
