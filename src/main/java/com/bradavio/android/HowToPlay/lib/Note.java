package com.bradavio.android.HowToPlay.lib;

// A piano key: its place on the keyboard and its MIDI number (69 is A4, 440 Hz).
public class Note
{
	private static final String[] SCALES = { "C D E F G A B", "Do Re Mi Fa Sol La Si" };
	// Per semitone, its step in the scale written with sharps and with flats.
	private static final int[] SHARP_STEPS = { 0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5, 6 };
	private static final int[] FLAT_STEPS = { 0, 1, 1, 2, 2, 3, 4, 4, 5, 5, 6, 6 };
	public final int index;
	public final int number;

	public Note(int index, int number)
	{
		this.index = index;
		this.number = number;
	}

	public static String getScala(int style)
	{
		return SCALES[style];
	}

	public boolean isBlack()
	{
		return SHARP_STEPS[number % 12] != FLAT_STEPS[number % 12];
	}

	// The line or space on the staff, seven an octave.
	public int getStep(boolean sharp)
	{
		return number / 12 * 7 + (sharp ? SHARP_STEPS : FLAT_STEPS)[number % 12];
	}

	public String getName(int style, boolean sharp)
	{
		return SCALES[style].split(" ")[getStep(sharp) % 7] + (isBlack() ? sharp ? "#" : "b" : "") + (number / 12 - 1);
	}

	public double getFrequency()
	{
		return 440 * Math.pow(2, (number - 69) / 12.0);
	}
}
