package program;

/**
 * The program that comes next on an FM station (kept with the station's FmInfo).
 */
public class NextProgram {
}
