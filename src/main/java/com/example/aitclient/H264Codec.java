/*
 * Wraps an Android MediaCodec for H.264, built as an encoder for type 0 or a decoder for any other
 * type, and configured and started in the constructor. encode takes a YV12 frame, rearranges it
 * into the colour layout chosen for the encoder, queues it and drains every finished output buffer
 * into the caller's array. decode feeds one NAL unit per call, filtering parameter-set and SEI
 * units, and copies out at most one decoded buffer. Both return the number of bytes written, 0
 * when nothing was ready. close stops and releases the codec, after which neither method can be
 * used.
 */
package com.example.aitclient;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public class H264Codec 
{ 
	public final String TAG = "H264Codec";
	public MediaCodec mediaCodec;
	public int m_width;
	public int m_height;
	public int codec_configure_flag = 0;
	public byte[] yuv420 = null;
    public byte[] yuv = null;
	public byte[] y = null;
	public byte[] u = null;
	public byte[] v = null;
	public int fmt = 0;
	/**
	 * frameCout counts decode calls, and the two markers start at -1 and record the calls on which
	 * SPS and PPS last arrived.
	 */
	public int frameCout = 0 ,spsframeCout = -1,ppsframeCout = -1;
	public boolean spsPPS = false;

	@SuppressLint("NewApi")
	public H264Codec(int type, int width, int height, int framerate, int bitrate)
	{
		m_width  = width;
		m_height = height;
		MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", m_width, m_height);
		// type 0 builds an encoder; any other value builds a decoder, which keeps configure flag
		// 0.
		if(type == 0)//encoder
		{
			fmt = getSupportFmt(MediaFormat.MIMETYPE_VIDEO_AVC);
			// One YV12-sized frame, reused by every encode call; for 1280x720 it is 1382400 bytes.
			yuv420 = new byte[width * height * 3 / 2];
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
			mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
			mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, fmt);
			// KEY_I_FRAME_INTERVAL is in seconds, so this requests a key frame about every second.
			mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

			codec_configure_flag = MediaCodec.CONFIGURE_FLAG_ENCODE;
			try
			{
				mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else//decoder
		{
			try
			{
				mediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		mediaCodec.configure(mediaFormat, null, null, codec_configure_flag);
		mediaCodec.start();
	}

	/**
	 * Walks the codecs in list order and, for the first encoder listing the mime type, takes its
	 * first colour format below 100. If that encoder has no such format, codec_fmt stays -1 and
	 * the scan moves on to the next codec. The method returns -1 when no encoder qualifies.
	 */
	@SuppressLint("NewApi")
	private int getSupportFmt(String mime)
	{
		int px_fmt = -1;
		int codec_fmt = -1;
		int numCodecs = MediaCodecList.getCodecCount();
	    //查找合适的编码器
    	for (int i = 0; i < numCodecs && codec_fmt == -1 ; i++ )
        {
    		MediaCodecInfo mCodecInfo = MediaCodecList.getCodecInfoAt(i);
    		if(mCodecInfo.isEncoder())
    		{
				String[] types = mCodecInfo.getSupportedTypes();
				for(int j=0;j<types.length;j++)
				{
					if(types[j].equals(mime))
					{
						MediaCodecInfo.CodecCapabilities codecCapabilities = mCodecInfo.getCapabilitiesForType(mime);
						for(int k=0;k<codecCapabilities.colorFormats.length;k++)
						{
							px_fmt = codecCapabilities.colorFormats[k];
							if(px_fmt<100)
							{
								codec_fmt = codecCapabilities.colorFormats[k];
								break;
							}
						}
						break;
					}
				}
    		}
        }
		return codec_fmt;
	}
	/**
	 * YV12 stores Y, then V, then U, while I420 wants Y, U, V, so the two quarter-size planes swap
	 * places. For 4x4, the input has Y at 0-15, V at 16-19 and U at 20-23; the output has U at
	 * 16-19 and V at 20-23.
	 */
	private void swapYV12toI420(byte[] yv12bytes, byte[] i420bytes, int width, int height)  
    {  
        System.arraycopy(yv12bytes, 0, i420bytes, 0,width*height);  
        System.arraycopy(yv12bytes, width*height+width*height/4, i420bytes, width*height,width*height/4);  
        System.arraycopy(yv12bytes, width*height, i420bytes, width*height+width*height/4,width*height/4);  
    }
	/**
	 * Interleaves chroma after Y as U,V pairs. Output byte w*h+2i is U[i], read from the YV12 U
	 * plane at w*h+w*h/4, and byte w*h+2i+1 is V[i].
	 */
	private void swapYV12toYUV420PackedSemiPlanar(byte[] yv12bytes, byte[] i420bytes, int width, int height)  
    {  
        System.arraycopy(yv12bytes, 0, i420bytes, 0,width*height);  
        for(int i=0;i<width*height/4;i++)
        {
        	i420bytes[width*height+i*2] = yv12bytes[width*height+width*height/4+i];
        	i420bytes[width*height+i*2+1] = yv12bytes[width*height+i];  
        }
          
    }
	@SuppressLint("NewApi")
	public int encode(byte[] input, byte[] output)
	{
		int pos = 0;
		// The encoder's color format picks the layout: semi-planar takes interleaved U,V pairs.
		if (fmt == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar || fmt == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar)
			swapYV12toYUV420PackedSemiPlanar(input, yuv420, m_width, m_height);
		else
			swapYV12toI420(input, yuv420, m_width, m_height); 
		try 
	    {
	        ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();  
	        ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();  
	        // Timeout -1 waits indefinitely for a free input buffer.
	        int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);  
	        if (inputBufferIndex >= 0)  {  
	            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];  
	            inputBuffer.clear();  
	            inputBuffer.put(yuv420);  
	            mediaCodec.queueInputBuffer(inputBufferIndex, 0, yuv420.length, 0, 0);  
	        }  
  
	        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();  
	        // Timeout 0 collects only what is already finished, so output can lag input and a call
	        // may return 0. output must hold every drained buffer, since pos accumulates across
	        // them. A negative index, such as a format or buffer change, ends the loop.
	        int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo,0);  
	        while (outputBufferIndex >= 0) {  
	            ByteBuffer outputBuffer = outputBuffers[outputBufferIndex]; 
	            outputBuffer.get(output, pos, bufferInfo.size);
	            pos += bufferInfo.size;
	            mediaCodec.releaseOutputBuffer(outputBufferIndex, false);  
	            outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);  
	        }  
	    } catch (Throwable t)
	    {  
	        t.printStackTrace();
	    }
		// Any throwable is logged, and the count gathered so far is returned.
		return pos;
	}
	@SuppressLint("NewApi")
	public void close()
	{
		try
		{
			mediaCodec.stop();  
			mediaCodec.release();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public int decode(byte[] input, int length, byte[] output)
	{
		int pos = 0;
		ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
		MediaCodec.BufferInfo info;
		frameCout++;
		// input[4] is the NAL header byte after a 4-byte start code, so input needs at least five
		// bytes. SPS and PPS are passed to the decoder until a PPS arrives on the call right after
		// an SPS. For example, SPS on call 3 and PPS on call 4 gives 4-3 = 1 and sets spsPPS,
		// after which later SPS and PPS units are dropped.
		if(!spsPPS)
		{
			if(input[4] == 0x67)
				spsframeCout = frameCout;
			else if(input[4] == 0x68)
				ppsframeCout = frameCout;
			if((ppsframeCout - spsframeCout) == 1)//only sps + pps frame wouldn't output frame
				spsPPS = true;
		}
		else
		{
			if(input[4] == 0x67 || input[4] == 0x68)//sps pps wouldn't output frame
				return 0;
		}
		if(input[4] == 0x06) //sei frame is skipped
		{
			return 0;
		}
		// Waits up to 10000 microseconds; if no input buffer frees up, the unit is skipped without
		// error.
		int inputBufferIndex = mediaCodec.dequeueInputBuffer(10000);

		if (inputBufferIndex >= 0)
		{
			ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
			inputBuffer.clear();
			inputBuffer.put(input, 0, length);
			mediaCodec.queueInputBuffer(
					inputBufferIndex, 
					0, 
					length, 
					0, 
					0);
		}
		ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
		info = new MediaCodec.BufferInfo();
		// Also waits up to 10 ms and takes at most one output buffer per call. The status codes
		// fall into the cases below and return 0.
		int outputBufferIndex = mediaCodec.dequeueOutputBuffer(info, 10000);  
		switch (outputBufferIndex) 
		{
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:  
            	mediaCodec.getOutputBuffers();
                break;  
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:  
                String formatInfo = "------------ New format " + mediaCodec.getOutputFormat();
                break;  
            case MediaCodec.INFO_TRY_AGAIN_LATER:  
                break;  
            default:  
                ByteBuffer outbuf = outputBuffers[outputBufferIndex];
                
                // output must hold at least info.size bytes; the buffer is released with render
                // set to true after the copy.
                pos = info.size;
                outbuf.get(output, 0, pos);
                mediaCodec.releaseOutputBuffer(outputBufferIndex, true);
                break;  
		}

		return pos;
	}
}
