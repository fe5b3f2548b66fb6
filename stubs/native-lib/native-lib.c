/*
 * Stand-in for the app's missing native library (libnative-lib.so), which GlobalClass and
 * MainActivity load with System.loadLibrary("native-lib"). The real library's values are hidden
 * and are not reproduced here. Each native getter of GlobalClass returns a stand-in value instead:
 * a getter used as a URL returns the stand-in server's base URL + "/" + the getter's name; a getter
 * used as a parameter key returns the getter's own name. The base URL is the Java system property
 * "mojily.server", read on every call (default http://127.0.0.1:8080).
 */
#include <jni.h>
#include <stdio.h>

static jstring base_url(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, "mojily.server"),
            (*env)->NewStringUTF(env, "http://127.0.0.1:8080"));
}

static jstring url(JNIEnv *env, const char *name) {
    jstring base = base_url(env);
    const char *b = (*env)->GetStringUTFChars(env, base, NULL);
    char buf[1024];
    snprintf(buf, sizeof buf, "%s/%s", b, name);
    (*env)->ReleaseStringUTFChars(env, base, b);
    return (*env)->NewStringUTF(env, buf);
}

#define URL(name) JNIEXPORT jstring JNICALL Java_com_evnora_mojily_helper_GlobalClass_##name(JNIEnv *env, jclass c) { return url(env, #name); }
#define KEY(name) JNIEXPORT jstring JNICALL Java_com_evnora_mojily_helper_GlobalClass_##name(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, #name); }

URL(appInstallationurl) URL(appupdate) URL(getmca) URL(getuserentry) URL(getuserentrynew)
URL(getvideolisturl) URL(getmyvideo) URL(getlikedvideo) URL(getsearchedvideo) URL(getluvn) URL(dv)
URL(getcommentlist) URL(addcomment) URL(getuserlist) URL(searchuser) URL(addfollowingdetail)
URL(getprofiledetail) URL(getnl) URL(getnr) URL(getsoundpickerurl) URL(getfavsoundlist)
URL(getsearchedsound) URL(getfavunfavsound) URL(getueun) URL(getuepu) URL(getuploadvideov2)
URL(getlikeunlikevideourl)

KEY(lvlp1) KEY(lvlp2) KEY(ai1) KEY(ai2) KEY(dslp1) KEY(fstlp1) KEY(fflp1) KEY(fflp2) KEY(fflp3)
KEY(ffulp1) KEY(ffulp2) KEY(ffulp3) KEY(uap1) KEY(uap2) KEY(msfcp1) KEY(msfcp2) KEY(ssp1) KEY(vlup1)
KEY(vlup2) KEY(pvp1) KEY(pvp2) KEY(pvafdp1) KEY(pvafdp2) KEY(mvlp1) KEY(mvlp2) KEY(sup1) KEY(sup2)
KEY(uvp1) KEY(uvp2) KEY(uvp3) KEY(uvp4) KEY(uvp5) KEY(afdp1) KEY(afdp2) KEY(afdp3) KEY(uep1)
KEY(uep2) KEY(uep3) KEY(uep4) KEY(uep5) KEY(sfp1) KEY(sfp2) KEY(sfup1) KEY(sfup2) KEY(pep0)
