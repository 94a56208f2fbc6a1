/*
 * Wraps two GET requests made through the inherited doGetRequest and turns their JSON replies into
 * model objects, reporting back through Android Handlers. Each public method builds its URL from
 * RequestLinkHelper and hands doGetRequest two Handlers. The first reads msg.obj as JSON text,
 * builds the model and sends it to the caller's success Handler as msg.obj. The second only
 * forwards an empty message with what 0 to the caller's fail Handler. One shared instance is
 * reached through getInstant.
 */
package com.belnevia.service;

import android.os.Handler;
import android.os.Message;

import com.belnevia.common.RequestLinkHelper;
import com.belnevia.model.ISSUUDocumentEmbbedModel;
import com.belnevia.model.ISSUUDocumentModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISSUURequest extends HttpRequest {
  
  /**
   * Shared instance, created on the first getInstant call and reused after that.
   */
  static ISSUURequest issuuRequest;
  
  /**
   * Both branches return the same static field; the first call creates it.
   */
  public static ISSUURequest getInstant(){
    if(issuuRequest == null){
      issuuRequest = new ISSUURequest();
      return issuuRequest;
    }else{
      return issuuRequest;
    }
  }
  
  /**
   * On success, parses rsp._content.result._content and sends the list of ISSUUDocumentModel to
   * success as msg.obj. A request failure, or a response without those keys, sends an empty message
   * (what 0) to fail.
   */
  public void getDocumentList(final Handler success, final Handler fail){
    String url= RequestLinkHelper.getInstant().getISSUUDocumentList();
    doGetRequest(url, null,new Handler(){
      @Override
      public void handleMessage(Message msg) {
        ArrayList<ISSUUDocumentModel> documents = new ArrayList<ISSUUDocumentModel>();
        try{
          // Each getJSONObject or getJSONArray call throws JSONException if its key is missing or
          // has the wrong type, so any gap in the path ends up in the catch below.
          JSONArray _content = new JSONObject(msg.obj.toString())
              .getJSONObject("rsp")
              .getJSONObject("_content")
              .getJSONObject("result")
              .getJSONArray("_content");
          
          // Every array element must hold a "document" object. One bad element throws, so success
          // gets nothing and fail is told instead; no partial list is ever sent.
          for(int i=0; i < _content.length(); i++){
            JSONObject object = _content.getJSONObject(i).getJSONObject("document");
            ISSUUDocumentModel issuuDocument = new ISSUUDocumentModel(object);
            documents.add(issuuDocument);
          }
          
          Message message = new Message();
          message.obj = documents;
          success.sendMessage(message);
        } catch (JSONException e) {
          e.printStackTrace();
          // A parse failure reaches the caller the same way as a request failure: what 0 with no
          // obj, so fail cannot tell the two apart.
          fail.sendEmptyMessage(0);
        }
      }
    },new Handler(){
      @Override
      public void handleMessage(Message msg) {
        fail.sendEmptyMessage(0);
      }
    });
  }
  
  /**
   * On success, sends an ISSUUDocumentEmbbedModel built from rsp._content.documentEmbed as
   * msg.obj. A request failure, or a response without those keys, sends what 0 to fail.
   */
  public void addDocumentEmbbed(String documentId, final Handler success, final Handler fail){
    String url = RequestLinkHelper.getInstant().getISSUUDocumentEmbbedAdd(documentId);
    
    doGetRequest(url, null,new Handler(){
      @Override
      public void handleMessage(Message msg) {
        try{
           // The path is rsp, then _content, then documentEmbed; a missing key throws and is
           // caught below.
           JSONObject _result = new JSONObject(msg.obj.toString())
              .getJSONObject("rsp")
              .getJSONObject("_content")
              .getJSONObject("documentEmbed");
          ISSUUDocumentEmbbedModel documentEmbbedModel = new ISSUUDocumentEmbbedModel(_result);
           Message message = new Message();
           message.obj = documentEmbbedModel;
           success.sendMessage(message);
        } catch (JSONException e) {
           e.printStackTrace();
           fail.sendEmptyMessage(0);
        }
      }
    },new Handler(){
      @Override
      public void handleMessage(Message msg) {
        fail.sendEmptyMessage(0);
      }
    });
  }
}
