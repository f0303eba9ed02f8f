/*
 * Holds the network endpoints, static file folders and list page size that the app reads, all as
 * public static fields with no methods. Each field is static but not final, so a value changed at
 * runtime is seen by every reader in the process. Entries ending in "?token=" expect the caller to
 * append a token string. Entries ending in "/" expect a file name appended after them.
 */
package com.example.earlylanguage.staticstate;

/**
 * 静态常量类
 */

public class StaticConst {
    //登录接口
    public static String LOIGINURL = "https://api2.rehab-service.example/api/Account/Token";
    //登录接口（v2）
    public static String LOIGINURL1 = "https://api.rehab-service.example/Token/Getv2";
    //忘记密码接口
    public static String FORGETRPWDURL = "https://www.rehab-service.example/account/findpwd";
    //注册账号接口
    public static String REGISTERURL = "https://www.rehab-service.example/account/register";
    //版本更新接口
    public static String UPDATEURL = "http://static.rehab-service.example/UpdateAndroid/android_app.xml";
    //客户端消息接口
    public static String HSADONWNWORKURL1 = "https://api.rehab-service.example/Message/GetClientMessage?token=";
    //每页条目数
    public static Integer PGSIZE = 15;
    //查看用户信息接口
    public static String USERINFOURL = "https://api.rehab-service.example/account/get?token=";
    /**
     * A second user info endpoint on the Account/Getv2 path, kept beside USERINFOURL rather than
     * replacing it. The caller builds the request by appending the token to the trailing
     * "?token=". It shares the api host of the other token-based endpoints, while SETMESSAGEREAD
     * uses a different host.
     */
    public static String USERINFOURL1 = "https://api.rehab-service.example/Account/Getv2?token=";
    //处方
    public static String CHUFANG = "https://api.rehab-service.example/Prescription/GetRecordList?token=";
    //x-idea的图片
    public static String XIDEPICTURE = "http://static.rehab-service.example/ClientSoftware/PhonemeAcquisition/ImageEEx/picture/";
    //x-idea的图片（8）
    public static String XIDEPICTURE8 = "http://static.rehab-service.example/ClientSoftware/PhonemeAcquisition/ImageEEx/bapic/";
    //x-idea的字体（汉字）
    public static String XIDECHARACTER = "http://static.rehab-service.example/ClientSoftware/PhonemeAcquisition/ImageEEx/character/";
    //x-idea的字体（汉字）（8）
    public static String XIDECHARACTER8 = "http://static.rehab-service.example/ClientSoftware/PhonemeAcquisition/ImageEEx/bacha/";
    //x-idea的字体（拼音）
    public static String XIDEPINYIN = "http://static.rehab-service.example/ClientSoftware/PhonemeAcquisition/ImageEEx/pinyin/";
    //x-idea的字体（拼音）（8）
    public static String XIDEPINYIN8 = "http://static.rehab-service.example/ClientSoftware/PhonemeAcquisition/ImageEEx/8pin/";
    //查找说明音频
    public static String MUSICFIND = "http://static.rehab-service.example/ClientSoftware/Phrase/Audio/Other/find.mp3";
    //支付接口
    public static String PAYURL = "https://api.rehab-service.example/Rehabilitation/PayTest?token=";
    //提交结果接口
    public static String RESULT = "https://api.rehab-service.example/Rehabilitation/SubmitResult?token=";
    //判断是否完善信息
    public static String ISCOMPLETE = "https://api.rehab-service.example/Account/IsComplete?token=";
    //消息标记已读
    public static String SETMESSAGEREAD = "https://api.service-host.example/client/SetMessageRead?token=";
}
