package cn.zenrevik.changtingkit.api.parser.imp;

/** Parser of the chapters around a chapter (KEY_NEAR_CHARGE_INFO): the same form as a chapter page. */
public class ToastHelper extends ChapterListParser {
}
