package cgi;

/**
 * The try-play information.
 */
public class ChartInfoRequest extends ChartRequest {
}
