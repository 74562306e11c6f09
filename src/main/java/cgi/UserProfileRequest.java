package cgi;

import app.cgi.VoiceTipCgiProperties;

/**
 * The user profile entries (voice tips).
 */
public class UserProfileRequest extends VoiceTipCgiProperties {
}
