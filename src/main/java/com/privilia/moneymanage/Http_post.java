/*
 * Sends JSON POST requests to a ledger web API and keeps the parsed answers in static fields for
 * the rest of the app. Each post_ method fills a body template by replacing its name#
 * placeholders. It then shows the reading view and hands the body to httprequest, which does the
 * network call on a new thread and posts a {statuscode, payload} string array back to a Handler
 * built on the calling thread. That callback may parse a status "01" payload into the static lists
 * or strings, removes the reading view, and forwards the received array to the caller's
 * back_handler. Several edit methods use the shared success counter to chain a post_Login after a
 * successful change, so the book and class lists are refilled before the caller is told.
 */
package com.privilia.moneymanage;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members: endpoint templates, request methods, and the parsed results that
 * other screens read once their callback arrives. No instance is created or needed to use any of
 * them.
 */
public class Http_post {

    /**
     * Each endpoint is a URL plus a JSON body template whose values are written as name#, such as
     * id# here. The matching post_ method swaps each placeholder for a value with String.replace,
     * which changes every occurrence, so the order of replacements matters where one placeholder
     * ends with another. Every value in every template sits inside quotes, so numbers are sent as
     * JSON strings.
     */
    static String api_Login_url = "https://ledger-api.example/api/Login";
    static String api_Login_body = "{" +
            "\"id\": \"id#\"," +
            "\"password\": \"password#\"" +
            "}";

    static String api_AddClass_url = "https://ledger-api.example/api/AddClass";
    /**
     * Filled by post_AddClass, where only title goes through json_text; bookid, picid, inout and
     * show are inserted exactly as the caller passes them.
     */
    static String api_AddClass_body = "{" +
            "    \"bookid\": \"bookid#\"," +
            "    \"picid\": \"picid#\"," +
            "    \"title\": \"title#\"," +
            "    \"inout\": \"inout#\"," +
            "    \"show\": \"show#\"" +
            "  }";

    static String api_CountPay_url = "https://ledger-api.example/api/CountPay";
    /**
     * starttime and endtime receive the compact digit strings built in post_CountPay, not the
     * slash-separated form the caller hands in.
     */
    static String api_CountPay_body = "{" +
            "\"bookid\": \"bookid#\"," +
            "\"starttime\": \"starttime#\"," +
            "\"endtime\": \"endtime#\"," +
            "\"inout\": \"inout#\"" +
            "}";

    static String api_EditPay_url = "https://ledger-api.example/api/EditPay";
    static String api_EditPay_body = "{" +
            "\"classno\": \"classno#\"," +
            "\"no\": \"no#\"," +
            "\"money\": \"money#\"," +
            "\"message\": \"message#\"," +
            "\"time\": \"time#\"" +
            "}";

    static String api_DelPay_url = "https://ledger-api.example/api/DelPay";
    static String api_DelPay_body = "{" +
            "\"no\": \"no#\"" +
            "}";

    static String api_InputList_url = "https://ledger-api.example/api/InputList";
    static String api_InputList_body = "{" +
            "\"bookid\": \"bookid#\"," +
            "\"inout\": \"inout#\"," +
            "\"sort\": \"sort#\"" +
            "}";

    static String api_EditClass_url = "https://ledger-api.example/api/EditClass";
    static String api_EditClass_body = "{ " +
            "\"no\": \"no#\", " +
            " \"picid\": \"picid#\", " +
            " \"title\": \"title#\", " +
            " \"show\": \"show#\"" +
            " }";

    static String api_SearchPay_url = "https://ledger-api.example/api/SearchPay";
    /**
     * today# is not taken from the caller's array; post_SearchPay fills it from
     * Common_Function.getYYYYMMdd() at the moment the request is built.
     */
    static String api_SearchPay_body = "{" +
            "\"bookid\": \"bookid#\"," +
            "\"year\": \"year#\"," +
            "\"language\": \"language#\"," +
            "\"mode\": \"mode#\"," +
            "\"today\": \"today#\"" +
            "}";

    static String api_Pay_url = "https://ledger-api.example/api/Pay";
    /**
     * The seven placeholders match post_param indexes 0 to 6 in post_Pay in the same order as they
     * appear here, from bookid to userno.
     */
    static String api_Pay_body = "{" +
            "\"bookid\": \"bookid#\"," +
            "\"money\": \"money#\"," +
            "\"message\": \"message#\"," +
            "\"classno\": \"classno#\"," +
            "\"time\": \"time#\"," +
            "\"inout\": \"inout#\"," +
            "\"userno\": \"userno#\"" +
            "}";

    static String api_SetBookName_url = "https://ledger-api.example/api/SetBookName";
    static String api_SetBookName_body = "{" +
            "\"bookid\": \"bookid#\"," +
            "\"title\": \"title#\"" +
            "}";

    static String api_ReadBook_url = "https://ledger-api.example/api/ReadBook";
    static String api_ReadBook_body = "{" +
            "\"bookid\": \"bookid#\"" +
            "}";

    static String api_ShareBook_url = "https://ledger-api.example/api/ShareBook";
    static String api_ShareBook_body = "{" +
            "\"bookid\": \"bookid#\"" +
            "}";

    static String api_CreateAccount_url = "https://ledger-api.example/api/CreateAccount";
    /**
     * language# is filled from Common_Function.global_language in post_CreateAccount, so only id
     * and password come from the caller.
     */
    static String api_CreateAccount_body = "{" +
            "\"id\": \"id#\"," +
            "\"password\": \"password#\"," +
            "\"language\": \"language#\"" +
            "}";

    static String api_ChangePassword_url = "https://ledger-api.example/api/ChangePassword";
    /**
     * userno# in this template, in ChangeName and in BindMail is filled from the static userno
     * field, so a successful Login or MailCode reply must have set it first.
     */
    static String api_ChangePassword_body = "{" +
            "\"password\": \"password#\"," +
            "\"userno\": \"userno#\"" +
            "}";

    static String api_ChangeName_url = "https://ledger-api.example/api/ChangeName";
    static String api_ChangeName_body = "{" +
            "\"name\": \"name#\"," +
            "\"userno\": \"userno#\"" +
            "}";

    static String api_LeaveBook_url = "https://ledger-api.example/api/LeaveBook";
    static String api_LeaveBook_body = "{" +
            "\"bookid\": \"bookid#\"," +
            "\"userno\": \"userno#\"" +
            "}";

    static String api_JoinBook_url = "https://ledger-api.example/api/JoinBook";
    static String api_JoinBook_body = "{" +
            "\"shareid\": \"shareid#\"," +
            "\"userno\": \"userno#\"" +
            "}";

    static String api_DeleteBook_url = "https://ledger-api.example/api/DeleteBook";
    static String api_DeleteBook_body = "{" +
            "\"bookid\": \"bookid#\"," +
            "\"userno\": \"userno#\"" +
            "}";

    static String api_CreateBook_url = "https://ledger-api.example/api/CreateBook";
    static String api_CreateBook_body = "{" +
            "\"title\": \"title#\"," +
            "\"userno\": \"userno#\"," +
            "\"language\": \"language#\"" +
            "}";

    static String api_BindMail_url = "https://ledger-api.example/api/BindMail";
    static String api_BindMail_body = "{\"mail\": \"mail#\",\"userno\": \"userno#\"}";

    static String api_MailCode_url = "https://ledger-api.example/api/MailCode";
    /**
     * isforget# is inserted unescaped, while mail# goes through json_text in post_MailCode.
     */
    static String api_MailCode_body = "{\"mail\": \"mail#\",\"isforget\": \"isforget#\",\"language\": \"language#\"}";

    static String api_CellList_url = "https://ledger-api.example/api/CellList";
    static String api_CellList_body = "{\"classno\": \"classno#\",\"starttime\": \"starttime#\",\"endtime\": \"endtime#\"}";

    static String api_File_url = "https://ledger-api.example/api/File";
    /**
     * Only format, starttime and endtime come from the caller in post_File; userno, bookid,
     * bookname and language are read from static state when the request is built.
     */
    static String api_File_body = "{\"format\": \"format#\",\"userno\": \"userno#\",\"starttime\": \"starttime#\",\"endtime\": \"endtime#\",\"bookid\": \"bookid#\",\"bookname\": \"bookname#\",\"language\": \"language#\"}";

    /**
     * Total for the input_ lists as filled by post_CellList; post_InputList never touches it, so
     * after an InputList reply it still holds the value from an earlier CellList reply.
     */
    public static String money_cell_all = "0";
    /**
     * Parallel lists filled by post_CountPay: index i in each of the six comes from the i-th entry
     * of listpay, so they are meant to be read together by index.
     */
    public static ArrayList<String> CountPay_moneyall_array = new ArrayList<>();
    public static ArrayList<String> CountPay_percent_array = new ArrayList<>();
    public static ArrayList<String> CountPay_count_array = new ArrayList<>();
    public static ArrayList<String> CountPay_title_array = new ArrayList<>();
    public static ArrayList<String> CountPay_picid_array = new ArrayList<>();
    public static ArrayList<String> CountPay_classno_array = new ArrayList<>();
    /**
     * allmoney from the last status 01 CountPay reply that carried it; a reply whose JSON fails
     * before that field leaves the previous value in place.
     */
    public static String CountPay_allmoney = "";

    /**
     * Shared by post_CellList and post_InputList; both clear all seven lists before refilling
     * them, so the contents always belong to whichever of the two answered last with status 01.
     */
    public static ArrayList<String> input_no_array = new ArrayList<>();
    public static ArrayList<String> input_time_array = new ArrayList<>();
    public static ArrayList<String> input_money_array = new ArrayList<>();
    public static ArrayList<String> input_message_array = new ArrayList<>();
    public static ArrayList<String> input_title_array = new ArrayList<>();
    public static ArrayList<String> input_picid_array = new ArrayList<>();
    public static ArrayList<String> input_classno_array = new ArrayList<>();

    /**
     * Filled by post_SearchPay from the paybill entries, one element per entry in each of the four
     * lists, aligned by index.
     */
    public static ArrayList<String> title_array = new ArrayList<>();
    public static ArrayList<String> range_array = new ArrayList<>();
    public static ArrayList<String> income_array = new ArrayList<>();
    public static ArrayList<String> pay_array = new ArrayList<>();

    /**
     * Set from a status 01 Login or MailCode reply and read by post_ChangeName,
     * post_ChangePassword, post_BindMail and post_File when they build their bodies.
     */
    public static String userno = "";
    public static String name = "";
    public static String mail = "";
    /**
     * The nine lists from bookid to show are cleared and refilled together by post_Login, one
     * element per tylelist entry, so the same index in each describes one entry. post_File relies
     * on this when it looks up the booktitle for a bookid.
     */
    public static ArrayList<String> bookid = new ArrayList<>();
    public static ArrayList<String> booktitle = new ArrayList<>();
    public static ArrayList<String> bookeditame = new ArrayList<>();
    public static ArrayList<String> bookuserno = new ArrayList<>();
    public static ArrayList<String> classno = new ArrayList<>();
    public static ArrayList<String> picid = new ArrayList<>();
    public static ArrayList<String> classtitle = new ArrayList<>();
    public static ArrayList<String> inout = new ArrayList<>();
    public static ArrayList<String> show = new ArrayList<>();

    public static String id_mailcode = "abcd";
    // null until MailCode answers, so that no typed code matches before a code was sent.
    public static String mailcode_mailcode = null;

    /**
     * Set from the fileurl field of a status 01 File reply; untouched on any other status.
     */
    public static String fileurl = "";

    /**
     * Step counter for the methods that chain a login. Each resets it to 0 before its request; the
     * first 01 callback starts post_Login and moves it to 1, and the second 01 callback, carrying
     * the login reply, delivers to the caller and moves it to 2.
     */
    private static int success = 0;

    // A value as it stands inside a JSON string of the bodies above: quotes, backslashes and
    // control characters escaped.
    static String json_text(String value) {
        // JSONObject.quote wraps the value in double quotes and escapes it. For the three
        // characters a"b it returns the six characters "a\"b", and cutting the first and last
        // character leaves a\"b, which fits between the quotes already present in the templates.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * post_param[0] fills id# and post_param[1] fills password#, both escaped. On status 01 the
     * user fields and every tylelist entry are stored in the static fields before back_handler is
     * messaged, so the caller can read them in its own callback.
     */
    public static void post_Login(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_Login_body;
        pattern = pattern.replace("id#", json_text(post_param[0]));
        pattern = pattern.replace("password#", json_text(post_param[1]));

        // Shown here and removed in both callback branches before back_handler is messaged, so
        // each request keeps the view up for its whole round trip.
        Common_Function.reading_view();

        // A fresh Message per call; the callback copies the worker's array into it so back_handler
        // receives the {statuscode, payload} pair as it arrived.
        final Message backmsg = new Message();

        String PostUrl = Http_post.api_Login_url;
        // new Handler() binds to the Looper of the thread calling this method, so the callback
        // below runs on that thread rather than on the worker started by httprequest; the calling
        // thread therefore needs a Looper.
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                // Element 0 is the status code and element 1 the raw reply text; when the request
                // or its JSON fails, httprequest puts 100 in element 0.
                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                String payload = feedback_array[1];

                Log.d("xxxxx","statsucode = " + statuscode);
                Log.d("xxxxx","payload = " + payload);

                // 01 is the only status these callbacks treat as success; every other code,
                // including the local 100, skips parsing and is just forwarded.
                if (statuscode.equals("01"))
                {
                    try {
                        // All nine lists are emptied before parsing so entries from an earlier
                        // login never mix with the new ones. If a field is missing partway
                        // through, the lists keep what was added up to that point and the
                        // exception is only printed.
                        Http_post.bookid.clear();
                        Http_post.booktitle.clear();
                        Http_post.bookeditame.clear();
                        Http_post.bookuserno.clear();
                        Http_post.classno.clear();
                        Http_post.picid.clear();
                        Http_post.classtitle.clear();
                        Http_post.inout.clear();
                        Http_post.show.clear();

                        JSONObject obj = new JSONObject(payload);
                        Http_post.userno = obj.getString("userno");
                        Http_post.name = obj.getString("name");
                        Http_post.mail = obj.getString("mail");

                        // tylelist is fetched with getString and parsed again, which works whether
                        // the reply holds it as a JSON array or as text containing one.
                        JSONArray tylelist_array = new JSONArray(obj.getString("tylelist"));

                        for (int i = 0; i < tylelist_array.length(); i++)
                        {
                            // Each entry adds one value to each of the nine lists in the same
                            // order, keeping their indexes aligned as long as every field is
                            // present.
                            JSONObject tylelist_obj = new JSONObject(tylelist_array.get(i).toString());
                            Http_post.bookid.add(tylelist_obj.getString("bookid"));
                            Http_post.booktitle.add(tylelist_obj.getString("booktitle"));
                            Http_post.bookeditame.add(tylelist_obj.getString("bookeditame"));
                            Http_post.bookuserno.add(tylelist_obj.getString("bookuserno"));
                            Http_post.classno.add(tylelist_obj.getString("classno"));
                            Http_post.picid.add(tylelist_obj.getString("picid"));
                            Http_post.classtitle.add(tylelist_obj.getString("classtitle"));
                            Http_post.inout.add(tylelist_obj.getString("inout"));
                            Http_post.show.add(tylelist_obj.getString("show"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Both branches end the same way; status 01 only adds the parsing step above
                    // before the caller is told.
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * post_param holds bookid, picid, title, inout and show in that order, with only the title
     * escaped. A 01 reply is not forwarded at once: the callback first runs post_Login with
     * MainActivity's stored account and password, and only the reply that arrives after that
     * reaches back_handler.
     */
    public static void post_AddClass(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_AddClass_body;
        pattern = pattern.replace("bookid#", post_param[0]);
        pattern = pattern.replace("picid#", post_param[1]);
        pattern = pattern.replace("title#", json_text(post_param[2]));
        pattern = pattern.replace("inout#", post_param[3]);
        pattern = pattern.replace("show#", post_param[4]);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        // Reset before the request so the callback can tell the AddClass reply (0) apart from the
        // login reply that follows it (1).
        success = 0;

        String PostUrl = Http_post.api_AddClass_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                if (statuscode.equals("01"))
                {
                    // Passing this makes post_Login send its finished message back to this same
                    // callback with success already at 1, so the array forwarded to back_handler
                    // is the login's reply, not the AddClass reply.
                    if (success == 0)
                        Http_post.post_Login(new String[]{MainActivity.global_account, MainActivity.global_password}, this);

                    if (success == 1)
                    {
                        Common_Function.remove_reading_view();
                        back_handler.sendMessage(backmsg);
                    }

                    // Runs right after post_Login is started; the login reply can only come back
                    // later through the message queue, so success is already 1 when it arrives.
                    success++;
                }
                else{
                    // A non-01 reply, whether from AddClass itself or from the chained login, goes
                    // straight to back_handler, so the caller sees the failing array.
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Same two-step flow as post_AddClass: a 01 reply triggers post_Login with the stored
     * credentials and the login's reply is what back_handler receives. post_param holds no, picid,
     * title and show, with only the title escaped.
     */
    public static void post_EditClass(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_EditClass_body;
        pattern = pattern.replace("no#", post_param[0]);
        pattern = pattern.replace("picid#", post_param[1]);
        pattern = pattern.replace("title#", json_text(post_param[2]));
        pattern = pattern.replace("show#", post_param[3]);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        success = 0;

        String PostUrl = Http_post.api_EditClass_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                if (statuscode.equals("01"))
                {
                    if (success == 0)
                        Http_post.post_Login(new String[]{MainActivity.global_account, MainActivity.global_password},this);

                    if (success == 1)
                    {
                        Common_Function.remove_reading_view();
                        back_handler.sendMessage(backmsg);
                    }

                    success++;
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Same two-step flow as post_AddClass. post_param[0] is the escaped title and post_param[1]
     * the userno, while language comes from Common_Function.global_language.
     */
    public static void post_CreateBook(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_CreateBook_body;
        pattern = pattern.replace("title#", json_text(post_param[0]));
        pattern = pattern.replace("userno#", post_param[1]);
        pattern = pattern.replace("language#", Common_Function.global_language);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        success = 0;

        String PostUrl = Http_post.api_CreateBook_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                if (statuscode.equals("01"))
                {
                    if (success == 0)
                        Http_post.post_Login(new String[]{MainActivity.global_account, MainActivity.global_password}, this);

                    if (success == 1)
                    {
                        Common_Function.remove_reading_view();
                        back_handler.sendMessage(backmsg);
                    }

                    success++;
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Same two-step flow with bookid and userno, so after a 01 reply the static book and class
     * lists are refilled from the login reply before the caller's handler runs.
     */
    public static void post_DeleteBook(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_DeleteBook_body;
        pattern = pattern.replace("bookid#", post_param[0]);
        pattern = pattern.replace("userno#", post_param[1]);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        success = 0;

        String PostUrl = Http_post.api_DeleteBook_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                if (statuscode.equals("01"))
                {
                    if (success == 0)
                        Http_post.post_Login(new String[]{MainActivity.global_account, MainActivity.global_password},this);

                    if (success == 1)
                    {
                        Common_Function.remove_reading_view();
                        back_handler.sendMessage(backmsg);
                    }

                    success++;
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Same two-step flow. The shareid in post_param[0] is escaped with json_text; the userno in
     * post_param[1] is inserted as given.
     */
    public static void post_JoinBook(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_JoinBook_body;
        pattern = pattern.replace("shareid#", json_text(post_param[0]));
        pattern = pattern.replace("userno#", post_param[1]);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        success = 0;

        String PostUrl = Http_post.api_JoinBook_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                if (statuscode.equals("01"))
                {
                    if (success == 0)
                        Http_post.post_Login(new String[]{MainActivity.global_account, MainActivity.global_password},this);

                    if (success == 1)
                    {
                        Common_Function.remove_reading_view();
                        back_handler.sendMessage(backmsg);
                    }

                    success++;
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Same two-step flow with bookid and userno from post_param, ending with the book lists
     * refilled by the chained login.
     */
    public static void post_LeaveBook(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_LeaveBook_body;
        pattern = pattern.replace("bookid#", post_param[0]);
        pattern = pattern.replace("userno#", post_param[1]);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        success = 0;

        String PostUrl = Http_post.api_LeaveBook_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                if (statuscode.equals("01"))
                {
                    if (success == 0)
                        Http_post.post_Login(new String[]{MainActivity.global_account, MainActivity.global_password},this);

                    if (success == 1)
                    {
                        Common_Function.remove_reading_view();
                        back_handler.sendMessage(backmsg);
                    }

                    success++;
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Same two-step flow; post_param[0] is the bookid and post_param[1] the new title, which is
     * escaped.
     */
    public static void post_SetBookName(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_SetBookName_body;
        pattern = pattern.replace("bookid#", post_param[0]);
        pattern = pattern.replace("title#", json_text(post_param[1]));

        Common_Function.reading_view();

        final Message backmsg = new Message();

        success = 0;

        String PostUrl = Http_post.api_SetBookName_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];

                if (statuscode.equals("01"))
                {
                    if (success == 0)
                        Http_post.post_Login(new String[]{MainActivity.global_account, MainActivity.global_password}, this);

                    if (success == 1)
                    {
                        Common_Function.remove_reading_view();
                        back_handler.sendMessage(backmsg);
                    }

                    success++;
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Same two-step flow, so a 01 reply is followed by a login whose reply updates the static name
     * field.
     */
    public static void post_ChangeName(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_ChangeName_body;
        pattern = pattern.replace("name#", json_text(post_param[0]));
        // userno comes from the static field set by Login or MailCode, so only post_param[0] is
        // read from the caller.
        pattern = pattern.replace("userno#", userno);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        success = 0;

        String PostUrl = Http_post.api_ChangeName_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];

                if (statuscode.equals("01"))
                {
                    if (success == 0)
                        Http_post.post_Login(new String[]{MainActivity.global_account, MainActivity.global_password}, this);

                    if (success == 1)
                    {
                        Common_Function.remove_reading_view();
                        back_handler.sendMessage(backmsg);
                    }

                    success++;
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Single step: the EditPay reply goes to back_handler with no chained login, whatever its
     * status. post_param holds classno, no, money, message and time, with only the message
     * escaped.
     */
    public static void post_EditPay(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_EditPay_body;
        pattern = pattern.replace("classno#", post_param[0]);
        // Keep this after the classno# replacement above: run first, it would also match the tail
        // of classno# and leave the text class followed by the no value in the body.
        pattern = pattern.replace("no#", post_param[1]);
        pattern = pattern.replace("money#", post_param[2]);
        pattern = pattern.replace("message#", json_text(post_param[3]));
        pattern = pattern.replace("time#",  post_param[4]);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_EditPay_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];

                // Both branches do the same thing here; the caller reads the status code from the
                // forwarded array and decides what it means.
                if (statuscode.equals("01"))
                {
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Only one placeholder, filled from post_param[0]; the reply is forwarded unparsed whatever
     * its status.
     */
    public static void post_DelPay(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_DelPay_body;
        pattern = pattern.replace("no#", post_param[0]);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_DelPay_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];

                if (statuscode.equals("01"))
                {
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * post_param indexes 0 to 6 map to bookid, money, message, classno, time, inout and userno,
     * with only the message escaped; the reply is forwarded unparsed.
     */
    public static void post_Pay(String[] post_param, final Handler back_handler) {
    String pattern = Http_post.api_Pay_body;
    pattern = pattern.replace("bookid#", post_param[0]);
    pattern = pattern.replace("money#", post_param[1]);
    pattern = pattern.replace("message#", json_text(post_param[2]));
    pattern = pattern.replace("classno#", post_param[3]);
    pattern = pattern.replace("time#", post_param[4]);
    pattern = pattern.replace("inout#", post_param[5]);
    pattern = pattern.replace("userno#", post_param[6]);


    Common_Function.reading_view();

    final Message backmsg = new Message();

    String PostUrl = Http_post.api_Pay_url;
Http_post.httprequest(PostUrl, pattern, new Handler() {
    @Override
    public void handleMessage(Message msg) {

        backmsg.obj = msg.obj;

        String[] feedback_array = (String[])msg.obj;
        String statuscode = feedback_array[0];

        if (statuscode.equals("01"))
        {
            Common_Function.remove_reading_view();
            back_handler.sendMessage(backmsg);
        }
        else{
            Common_Function.remove_reading_view();
            back_handler.sendMessage(backmsg);
        }
    }
});
}

    /**
     * post_param holds bookid, year, language and mode. On a 01 reply the paybill entries replace
     * the four summary lists before back_handler runs, so the caller can read them in its
     * callback.
     */
    public static void post_SearchPay(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_SearchPay_body;
        pattern = pattern.replace("bookid#", post_param[0]);
        pattern = pattern.replace("year#", post_param[1]);
        pattern = pattern.replace("language#", post_param[2]);
        pattern = pattern.replace("mode#", post_param[3]);

        pattern = pattern.replace("today#", Common_Function.getYYYYMMdd());

        Log.d("xxx", "pattern = " + pattern);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_SearchPay_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                String payload = feedback_array[1];

                if (statuscode.equals("01"))
                {
                    // On status 01 the reading view is removed before parsing here, while
                    // post_Login removes it after; either way it is gone before back_handler is
                    // messaged.
                    Common_Function.remove_reading_view();
                    try {
                        // The four lists are cleared together so that, as long as each entry has
                        // all four fields, they stay the same length.
                        Http_post.title_array.clear();
                        Http_post.range_array.clear();
                        Http_post.income_array.clear();
                        Http_post.pay_array.clear();

                        JSONObject obj = new JSONObject(payload);
                        JSONArray array = new JSONArray(obj.getString("paybill"));

                        for (int i = 0; i < array.length(); i++)
                        {
                            JSONObject sub_obj = new JSONObject(array.get(i).toString());
                            Http_post.title_array.add(sub_obj.getString("title"));
                            Http_post.range_array.add(sub_obj.getString("range"));
                            Http_post.income_array.add(sub_obj.getString("income"));
                            Http_post.pay_array.add(sub_obj.getString("pay"));

                            Log.d("xxx", "income = " + sub_obj.getString("income"));
                            Log.d("xxx", "pay = " + sub_obj.getString("pay"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * post_param holds bookid, a start date, an end date and inout. The dates arrive with slashes
     * and are turned into digit strings before sending; a 01 reply refills the six CountPay lists
     * and CountPay_allmoney.
     */
    public static void post_CountPay(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_CountPay_body;
        pattern = pattern.replace("bookid#", post_param[0]);
        // Slashes are dropped and 0000 appended, so yyyy/MM/dd becomes yyyyMMdd0000 here, and the
        // end date on the next line becomes yyyyMMdd2359.
        pattern = pattern.replace("starttime#", post_param[1].replace("/", "") + "0000");
        pattern = pattern.replace("endtime#", post_param[2].replace("/", "") + "2359");
        pattern = pattern.replace("inout#", post_param[3]);

        Log.d("xxx", "pattern = " + pattern);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_CountPay_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                String payload = feedback_array[1];

                if (statuscode.equals("01"))
                {
                    Common_Function.remove_reading_view();
                    try {
                        Http_post.CountPay_moneyall_array.clear();
                        Http_post.CountPay_percent_array.clear();
                        Http_post.CountPay_count_array.clear();
                        Http_post.CountPay_title_array.clear();
                        Http_post.CountPay_picid_array.clear();
                        Http_post.CountPay_classno_array.clear();

                        JSONObject obj = new JSONObject(payload);
                        // allmoney is read before listpay, so it is updated even when listpay then
                        // fails to parse and the six lists stay empty or partly filled.
                        CountPay_allmoney = obj.getString("allmoney");

                        JSONArray array = new JSONArray(obj.getString("listpay"));

                        for (int i = 0; i < array.length(); i++)
                        {
                            JSONObject sub_obj = new JSONObject(array.get(i).toString());
                            Http_post.CountPay_moneyall_array.add(sub_obj.getString("moneyall"));
                            Http_post.CountPay_percent_array.add(sub_obj.getString("percent"));
                            Http_post.CountPay_count_array.add(sub_obj.getString("count"));
                            Http_post.CountPay_title_array.add(sub_obj.getString("title"));
                            Http_post.CountPay_picid_array.add(sub_obj.getString("picid"));
                            Http_post.CountPay_classno_array.add(sub_obj.getString("classno"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * post_param holds classno and two slash-separated dates, converted to yyyyMMdd0000 and
     * yyyyMMdd2359 as in post_CountPay. A 01 reply refills the shared input_ lists and
     * money_cell_all.
     */
    public static void post_CellList(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_CellList_body;
        pattern = pattern.replace("classno#", post_param[0]);
        pattern = pattern.replace("starttime#", post_param[1].replace("/", "") + "0000");
        pattern = pattern.replace("endtime#", post_param[2].replace("/", "") + "2359");

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_CellList_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                String payload = feedback_array[1];

                if (statuscode.equals("01"))
                {
                    Common_Function.remove_reading_view();
                    try {
                        Http_post.input_no_array.clear();
                        Http_post.input_time_array.clear();
                        Http_post.input_money_array.clear();
                        Http_post.input_message_array.clear();
                        Http_post.input_title_array.clear();
                        Http_post.input_picid_array.clear();
                        Http_post.input_classno_array.clear();
                        // Reset before parsing so a reply whose JSON breaks before money_cell_all
                        // leaves "0" rather than the previous total.
                        money_cell_all = "0";

                        JSONObject obj = new JSONObject(payload);
                        money_cell_all = obj.getString("money_cell_all");

                        JSONArray array = new JSONArray(obj.getString("inputlist"));

                        for (int i = 0; i < array.length(); i++)
                        {
                            JSONObject sub_obj = new JSONObject(array.get(i).toString());

                            Http_post.input_no_array.add(sub_obj.getString("no"));
                            Http_post.input_time_array.add(sub_obj.getString("time"));
                            Http_post.input_money_array.add(sub_obj.getString("money"));
                            Http_post.input_message_array.add(sub_obj.getString("message"));
                            Http_post.input_title_array.add(sub_obj.getString("title"));
                            Http_post.input_picid_array.add(sub_obj.getString("picid"));
                            Http_post.input_classno_array.add(sub_obj.getString("classno"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * post_param holds bookid, inout and sort. A 01 reply refills the same seven input_ lists as
     * post_CellList but leaves money_cell_all alone.
     */
    public static void post_InputList(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_InputList_body;
        pattern = pattern.replace("bookid#", post_param[0]);
        pattern = pattern.replace("inout#", post_param[1]);
        pattern = pattern.replace("sort#", post_param[2]);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_InputList_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                String payload = feedback_array[1];

                if (statuscode.equals("01"))
                {
                    Common_Function.remove_reading_view();
                    try {
                        Http_post.input_no_array.clear();
                        Http_post.input_time_array.clear();
                        Http_post.input_money_array.clear();
                        Http_post.input_message_array.clear();
                        Http_post.input_title_array.clear();
                        Http_post.input_picid_array.clear();
                        Http_post.input_classno_array.clear();

                        JSONObject obj = new JSONObject(payload);
                        JSONArray array = new JSONArray(obj.getString("inputlist"));

                        for (int i = 0; i < array.length(); i++)
                        {
                            JSONObject sub_obj = new JSONObject(array.get(i).toString());

                            Http_post.input_no_array.add(sub_obj.getString("no"));
                            Http_post.input_time_array.add(sub_obj.getString("time"));
                            Http_post.input_money_array.add(sub_obj.getString("money"));
                            Http_post.input_message_array.add(sub_obj.getString("message"));
                            Http_post.input_title_array.add(sub_obj.getString("title"));
                            Http_post.input_picid_array.add(sub_obj.getString("picid"));
                            Http_post.input_classno_array.add(sub_obj.getString("classno"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Forwards the reply without parsing or storing anything, so the caller has to read what it
     * needs from the payload in the message.
     */
    public static void post_ReadBook(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_ReadBook_body;
        pattern = pattern.replace("bookid#", post_param[0]);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_ReadBook_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];

                if (statuscode.equals("01"))
                {
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Like post_ReadBook, nothing is stored here; any data in the reply reaches the caller only
     * through the forwarded payload.
     */
    public static void post_ShareBook(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_ShareBook_body;
        pattern = pattern.replace("bookid#", post_param[0]);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_ShareBook_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];

                if (statuscode.equals("01"))
                {
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * post_param[0] fills id# and post_param[1] fills password#, both escaped; language comes from
     * Common_Function.global_language. The reply is forwarded unparsed.
     */
    public static void post_CreateAccount(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_CreateAccount_body;
        pattern = pattern.replace("id#", json_text(post_param[0]));
        pattern = pattern.replace("password#", json_text(post_param[1]));
        pattern = pattern.replace("language#", Common_Function.global_language);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_CreateAccount_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];

                if (statuscode.equals("01"))
                {
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * post_param[0] is the escaped value for password#, and userno comes from the static field, so
     * Login or MailCode must have succeeded earlier.
     */
    public static void post_ChangePassword(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_ChangePassword_body;
        pattern = pattern.replace("password#", json_text(post_param[0]));
        pattern = pattern.replace("userno#", userno);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_ChangePassword_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];

                if (statuscode.equals("01"))
                {
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * post_param[0] is the escaped mail address; userno comes from the static field. Nothing from
     * the reply is stored, so the static mail field keeps its old value until the next login.
     */
    public static void post_BindMail(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_BindMail_body;
        pattern = pattern.replace("mail#", json_text(post_param[0]));
        pattern = pattern.replace("userno#", userno);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_BindMail_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];

                if (statuscode.equals("01"))
                {
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * post_param holds the mail address and isforget. A 01 reply stores mailcode, id and userno,
     * so methods that read userno afterwards use the value from this reply.
     */
    public static void post_MailCode(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_MailCode_body;
        pattern = pattern.replace("mail#", json_text(post_param[0]));
        pattern = pattern.replace("isforget#", post_param[1]);
        pattern = pattern.replace("language#", Common_Function.global_language);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_MailCode_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                String payload = feedback_array[1];

                if (statuscode.equals("01"))
                {
                    try {
                        JSONObject obj = new JSONObject(payload);
                        // The three fields are read in order; if one is missing, those before it
                        // are already stored and the rest keep their previous values.
                        Http_post.mailcode_mailcode = obj.getString("mailcode");
                        Http_post.id_mailcode = obj.getString("id");
                        Http_post.userno = obj.getString("userno");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Precondition: Common_Function.select_bookid must be in the bookid list from the last login.
     * Otherwise indexOf returns -1 and booktitle.get throws before the reading view is shown or
     * any request starts.
     */
    public static void post_File(String[] post_param, final Handler back_handler) {
        String pattern = Http_post.api_File_body;
        pattern = pattern.replace("format#", post_param[0]);
        // Unlike post_CountPay and post_CellList, the start and end values are passed through
        // unchanged, with no slash removal or time suffix.
        pattern = pattern.replace("starttime#", post_param[1]);
        pattern = pattern.replace("endtime#", post_param[2]);
        pattern = pattern.replace("userno#", userno);
        pattern = pattern.replace("bookid#", Common_Function.select_bookid);
        pattern = pattern.replace("bookname#", json_text(booktitle.get(bookid.indexOf(Common_Function.select_bookid))));
        pattern = pattern.replace("language#", Common_Function.global_language);

        Common_Function.reading_view();

        final Message backmsg = new Message();

        String PostUrl = Http_post.api_File_url;
        Http_post.httprequest(PostUrl, pattern, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                backmsg.obj = msg.obj;

                String[] feedback_array = (String[])msg.obj;
                String statuscode = feedback_array[0];
                String payload = feedback_array[1];

                if (statuscode.equals("01"))
                {
                    try {
                        JSONObject obj = new JSONObject(payload);
                        Http_post.fileurl = obj.getString("fileurl");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
                else{
                    Common_Function.remove_reading_view();
                    back_handler.sendMessage(backmsg);
                }
            }
        });
    }

    /**
     * Runs the POST on a new thread and ends by sending one message to back_handler whose obj is
     * {statuscode, payload}. Any exception caught here, such as a timeout, an HTTP error status
     * that makes getInputStream throw, or a body without statuscode, turns the code into 100 while
     * payload keeps whatever was read before the failure.
     */
    public static void httprequest(final String PostUrl, final String pattern, final Handler back_handler) {
        // Runs on the caller's thread, before the worker thread starts.
        Common_Function.keyboard_down();
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection connection = null;
                String payload = "";
                String statuscode = "";

                try {
                    // The server address is a setting (system property ledger.api), read at request time.
                    URL url = new URL(PostUrl.replace("https://ledger-api.example", System.getProperty("ledger.api", "https://ledger-api.example")));
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    // Both limits are 5000 ms, one for connecting and one for each read; going
                    // past either throws and ends in status 100.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);

                    // The body is already JSON text; these headers declare that and ask for JSON
                    // back.
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setDoOutput(true);
                    // Without an explicit charset the writer uses the platform default, which on
                    // Android is UTF-8, matching the Content-Type header.
                    OutputStreamWriter output = new OutputStreamWriter(connection.getOutputStream());
                    output.write(pattern);
                    output.flush();
                    // Closing the writer completes the request body; getInputStream on the next
                    // line then waits for the server's reply.
                    output.close();
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String responseLine;
                    // Lines are joined back with a newline after each, so the payload ends in one;
                    // JSON parsing ignores that trailing whitespace.
                    while ((responseLine = br.readLine()) != null) {
                        response.append(responseLine).append("\n");
                    }

                    payload = response.toString();
                    // Responses can carry verification codes, so only the size is logged
                    Log.d("http_post_tag", "response length = " + payload.length());
                    br.close();

                    // The reply has to be a single JSON object with a statuscode field; the post_
                    // callbacks parse payload again to pull out their own fields.
                    JSONObject jsonObject = new JSONObject(payload);
                    statuscode = jsonObject.getString("statuscode");

                } catch (Exception e) {
                    Log.d("http_post_tag", "error = " + e.toString());
                    // A code set on the device, not by the server, so callbacks can tell a failed
                    // request from any server status.
                    statuscode = "100";
                } finally {
                    if (connection != null) { // Make sure the connection is not null.
                        // Runs on both success and failure, so the connection is released before
                        // the result is sent.
                        connection.disconnect();
                    }
                }

                // sendMessage queues this message on the Looper that back_handler was created on,
                // which moves the result off this worker thread and onto the thread that started
                // the request.
                Message msg = new Message();
                msg.obj = new String[]{statuscode, payload};
                back_handler.sendMessage(msg);

            }
        }).start();
    }
}
