/*
 * Plays a note by resampling one recorded 16-bit mono WAV. init reads the raw resource into memory
 * once. Each play builds a new buffer at the note's pitch and replaces the previous track.
 */
package com.bradavio.android.HowToPlay.lib;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.DataInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PlaySound
{
	private final Context mContext;
	private final int mRawId;
	private final int mSampleHz;
	private final int mSkipStart;
	private final int mSkipEnd;
	private ByteBuffer mWav;
	private AudioTrack mTrack;

	// skipStart and skipEnd samples are left out at the sample's start and end.
	public PlaySound(Context context, int rawId, int sampleHz, int skipStart, int skipEnd)
	{
		mContext = context;
		mRawId = rawId;
		mSampleHz = sampleHz;
		mSkipStart = skipStart;
		mSkipEnd = skipEnd;
	}

	public void init()
	{
		try (InputStream in = mContext.getResources().openRawResource(mRawId))
		{
			byte[] wav = new byte[in.available()];
			new DataInputStream(in).readFully(wav);
			mWav = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	// The WAV's 44-byte header holds the rate at 24 and the samples' size at 40.
	public void play(Note note)
	{
		// step is how many source samples to advance per output sample, so mSampleHz is the pitch
		// at which the recording plays unchanged. E.g. 440 Hz with mSampleHz 220 gives step 2,
		// which reads every other sample.
		double step = note.getFrequency() / mSampleHz;
		// Output length is the kept source samples (data bytes / 2 minus both skips) divided by
		// step, at 2 bytes each. Because i stays below that count, i * step stays within the kept
		// samples.
		ByteBuffer out = ByteBuffer.allocate(2 * (int) ((mWav.getInt(40) / 2 - mSkipStart - mSkipEnd) / step)).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; out.hasRemaining(); i++)
			out.putShort(mWav.getShort(44 + 2 * (mSkipStart + (int) (i * step))));
		// Releasing the old track also stops it if it is still sounding.
		if (mTrack != null)
			mTrack.release();
		// Plays at the WAV's own rate, with the static track sized exactly to the buffer.
		mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mWav.getInt(24), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
				out.capacity(), AudioTrack.MODE_STATIC);
		mTrack.write(out.array(), 0, out.capacity());
		mTrack.play();
	}
}
