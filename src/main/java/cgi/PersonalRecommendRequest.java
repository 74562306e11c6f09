package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a personal recommend request.
 */
public class PersonalRecommendRequest extends CgiRequestBase {
}
