/*
 * Parses a GIF stream into full-canvas frames, each an Image stored with its delay in
 * milliseconds. read resets the per-call state, then readHeader takes the logical screen size and
 * global color table. readFrames then walks the block stream: a graphic control extension sets
 * disposal, transparency and delay for the next image, and each image descriptor is LZW-decoded
 * into pixelIndices and handed to composeFrame. composeFrame starts from a new blank canvas,
 * copies in the previous composed frame when the earlier frame's disposal asks for it, clears or
 * restores as that disposal says, and paints the new pixels on top.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Class GifDecoder - Decodes a GIF file into one or more frames.
 */
final class GifDecoder {
	/**
	 * Value of status while nothing has failed; read returns it on success.
	 */
	private static final int STATUS_OK = 0;

	/**
	 * Set on a bad signature, a short read, a negative short, a missing color table, an oversized
	 * frame, a bad LZW code size or an unknown block byte.
	 */
	private static final int STATUS_FORMAT_ERROR = 1;

	/**
	 * Returned by read when it is given a null stream.
	 */
	private static final int STATUS_OPEN_ERROR = 2;

	/**
	 * Disposal code 2: before the next frame is drawn, the last frame's rectangle is filled with
	 * the saved background color, or with 0 when the next frame has transparency.
	 */
	private static final int DISPOSAL_BACKGROUND = 2;

	/**
	 * Disposal code 3: composeFrame starts from the frame before the last one instead of the last
	 * one.
	 */
	private static final int DISPOSAL_PREVIOUS = 3;

	/**
	 * Stream set by read and consumed by every read helper; read closes it at the end.
	 */
	private DataInputStream input;

	/**
	 * Error state shared by all helpers; readFrames and both skip loops stop once it is no longer
	 * STATUS_OK.
	 */
	private int status;

	/**
	 * Logical screen size from the header; every composed frame image is width by height, and
	 * canvasPixels has width * height entries.
	 */
	private int width;

	private int height;

	private boolean hasGlobalColorTable;

	/**
	 * Entry count 2 << (packed & 7), so from 2 to 256.
	 */
	private int globalColorTableSize;

	/**
	 * Opaque 0xFFRRGGBB colors in 256 slots, so any byte index is in range; slots past the real
	 * entry count stay 0. Null when the header has no table.
	 */
	private int[] globalColorTable;

	private int[] localColorTable;

	/**
	 * Table the current image uses: the local one when the descriptor has one, otherwise the
	 * global one. composeFrame skips every pixel whose entry is 0.
	 */
	private int[] activeColorTable;

	private int backgroundColorIndex;

	private int backgroundColor;

	/**
	 * Background color saved when each frame is stored, used by the DISPOSAL_BACKGROUND fill in
	 * composeFrame.
	 */
	private int previousBackgroundColor;

	private boolean hasLocalColorTable;

	/**
	 * Set from the descriptor; makes composeFrame place decoded rows in the four-pass interlaced
	 * order.
	 */
	private boolean interlaced;

	private int localColorTableSize;

	private int frameLeft;

	private int frameTop;

	private int frameWidth;

	private int frameHeight;

	/**
	 * Rectangle of the last stored frame, the area DISPOSAL_BACKGROUND clears.
	 */
	private int previousFrameLeft;

	private int previousFrameTop;

	private int previousFrameWidth;

	private int previousFrameHeight;

	/**
	 * Static, so shared by every decoder instance. currentImage is the canvas built for the
	 * current frame. previousImage is the last composed frame, or an older one under
	 * DISPOSAL_PREVIOUS.
	 */
	private static Image currentImage;

	private static Image previousImage;

	/**
	 * One data sub-block; 256 bytes is enough because a sub-block length byte is at most 255.
	 */
	private byte[] blockBuffer = new byte[256];

	/**
	 * Length byte of the last sub-block; 0 is the terminator and ends the skip loops, and -1 comes
	 * from end of stream.
	 */
	private int blockSize = 0;

	/**
	 * From the graphic control extension; the values it sets are reset to defaults after each
	 * stored frame.
	 */
	private int disposalMethod = 0;

	private int previousDisposalMethod = 0;

	private boolean hasTransparency = false;

	private int frameDelay = 0;

	private int transparentIndex;

	/**
	 * LZW string table: prefixCodes and suffixCodes hold 4096 entries, the 12-bit code limit.
	 * pixelStack holds one string, expanded last byte first.
	 */
	private short[] prefixCodes;

	private byte[] suffixCodes;

	private byte[] pixelStack;

	/**
	 * Palette indices of the current image, row-major and frameWidth wide; reused while it is
	 * large enough.
	 */
	private byte[] pixelIndices;

	private int[] canvasPixels;

	private int[] previousCanvasPixels;

	private Vector frames;

	private int frameCount;

	/**
	 * Returns the stored delay in milliseconds, or -1 for an index out of range. The result is
	 * also written into frameDelay.
	 */
	public final int getDelay(int index) {
		frameDelay = -1;
		if (index >= 0 && index < frameCount) {
			frameDelay = ((GifFrame) frames.elementAt(index)).delay;
		}
		return frameDelay;
	}
       
	public final int getFrameCount() {
		return frameCount;
	}

	/**
	 * Null when nothing has been decoded.
	 */
	public final Image getFirstFrame() {
		return getFrame(0);
	}

	/**
	 * Expects currentImage to hold a new blank canvas, and pixelIndices, activeColorTable and the
	 * frame rectangle to be set for the image just decoded. Leaves the composed result in
	 * currentImage.
	 */
	private void composeFrame() {
		try {
			canvasPixels = new int[width * height];
			currentImage.getRGB(canvasPixels, 0, width, 0, 0, width, height);
		} catch (Exception ex) {

		}

		// The disposal of the frame before this one decides the starting canvas. Disposal 0, as
		// for the first frame after read, keeps the blank canvas.
		if (previousDisposalMethod > 0) {
			if (previousDisposalMethod == DISPOSAL_PREVIOUS) {
				int i;
				// frameCount already counts this frame, so the restored frame is frameCount - 3:
				// with 3 frames, i = 1 and frame 0 is used. With fewer than 3 frames nothing is
				// restored.
				if ((i = frameCount - 2) > 0) {
					previousImage = getFrame(i - 1);
				} else {
					previousImage = null;
				}
			}

			if (previousImage != null) {					
				try {
					previousCanvasPixels = new int[width * height];
					previousImage.getRGB(previousCanvasPixels, 0, width, 0, 0, width, height);
				} catch (Exception ex) {

				}
				// The earlier frame's pixels replace the whole canvas.
				System.arraycopy(previousCanvasPixels, 0, canvasPixels, 0, width
						* height);
				if (previousDisposalMethod == DISPOSAL_BACKGROUND) {
					int c = 0;
					if (!hasTransparency) {
						c = previousBackgroundColor;
					}
					// Rows past the bottom stop the fill, and each row is clipped at the right
					// edge. Example: width 100, left 90, frame width 20 gives k = 90 and l clipped
					// from 110 to 100.
					for (int i = 0; i < previousFrameHeight; i++) {
						int row = previousFrameTop + i;
						if (row >= height) {
							break;
						}
						int k;
						int l = (k = row * width
								+ previousFrameLeft)
								+ previousFrameWidth;
						if (l > row * width + width) {
							l = row * width + width;
						}
						for (int i1 = k; i1 < l; i1++) {
							canvasPixels[i1] = c;
						}
					}
				}
			}
		}

		// Interlace state: i is the pass, j the row step, k the next target row. Example with
		// frameHeight 10: decoded rows go to 0, 8, then 4, then 2, 6, then 1, 3, 5, 7, 9.
		int i = 1;
		int j = 8;
		int k = 0;
		for (int l = 0; l < frameHeight; l++) {
			int i1 = l;
			if (interlaced) {
				if (k >= frameHeight) {
					switch (++i) {
					case 2:
						k = 4;
						break;
					case 3:
						k = 2;
						j = 4;
						break;
					case 4:
						k = 1;
						j = 2;
					}
				}
				i1 = k;
				k += j;
			}
			int k1;
			// Rows below the canvas are dropped and columns are clipped at the right edge. j2
			// follows the decoded row l, so clipping does not shift the source.
			if ((k1 = i1 + frameTop) < height) {
				int j1;
				int l1;
				int i2 = (l1 = (j1 = k1 * width) + frameLeft)
						+ frameWidth;
				if (j1 + width < i2) {
					i2 = j1 + width;
				}
				int j2 = l * frameWidth;
				for (int k2 = l1; k2 < i2; k2++) {
					int l2 = pixelIndices[j2++] & 0xff;
					int i3;
					// Entry 0 marks the transparent slot, or a slot past the table's real size,
					// and leaves the canvas pixel as it was.
					if ((i3 = activeColorTable[l2]) != 0) {
						canvasPixels[k2] = i3;
					}
				}
			}

		}

		// processAlpha is false, so the composed image is opaque.
		currentImage = Image.createRGBImage(canvasPixels, width, height, false);
	}

	public final Image getFrame(int n) {
		Image image = null;
		if (n >= 0 && n < frameCount) {
			image = ((GifFrame) frames.elementAt(n)).image;
		}
		return image;
	}

	/**
	 * Decodes the whole stream in one pass and returns a status code; frames from an earlier call
	 * are dropped. The stream is closed whatever the outcome.
	 */
	public final int read(DataInputStream stream) {
		GifDecoder gif = this;
		status = STATUS_OK;
		gif.frameCount = 0;
		gif.frames = new Vector();
		gif.globalColorTable = null;
		gif.localColorTable = null;
		gif.previousDisposalMethod = 0;
		

        if (stream != null) {
            this.input = stream;

			readHeader();

			if (!hasError()) {
				readFrames();
				if (frameCount < 0) {
					status = STATUS_FORMAT_ERROR;
				}
			}
		} else {
			status = STATUS_OPEN_ERROR;
		}

              try {
                         if (stream != null) {
                                 stream.close();
                         }
                         } catch (IOException e) {
               }


		
         return status;
	}

	private boolean hasError() {
		if (status != STATUS_OK) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns 0 to 255, or -1 at end of stream. Only an IOException sets the error, so callers
	 * that care check for -1 themselves.
	 */
	private int readByte() {
		int n = 0;

		try {
			n = input.read();
		} catch (IOException ioex) {
			status = STATUS_FORMAT_ERROR;
		}
		return n;
	}

	/**
	 * Reads a length byte, then loops until that many bytes are in blockBuffer, since one read may
	 * return fewer. Returns the count read. A short sub-block sets the error; a length of 0 or -1
	 * reads nothing.
	 */
	private int readBlock() {
		blockSize = readByte();
		int n = 0;
		int i;
		if (blockSize > 0) {
			try {
				while (n < blockSize && (i = input.read(blockBuffer, n,
						blockSize - n)) != -1) {
					n += i;
				}
			} catch (IOException ioex) {
			}
			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}
		return n;
	}

	/**
	 * Reads ncolors RGB triples. Example: bytes 0x10 0x20 0x30 become 0xFF102030.
	 * DataInputStream.readByte throws at end of stream, so a short table sets the error and
	 * returns null.
	 */
	private int[] readColorTable(int ncolors) {
		int nbytes = ncolors * 3;
		int itable[] = null;
		byte c[] = new byte[nbytes];
		int bytesRead = 0;
		try {
			for (int j = 0; j < nbytes; j++) {
				c[j] = input.readByte();
				bytesRead++;
			}
		} catch (IOException ioex) {
		}
		if (bytesRead < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			itable = new int[256];
			int i=0;
			int j=0;
			int g;
			while (i<ncolors)
			{
				int r = 0xff & c[j++];
				g = 0xff & c[j++];
				itable[i++] = (0xff << 24) //alpha
				| (r << 16) //red
				| (g << 8) //green
				| (0xff & c[j++]); //blue
			}
		}
		return itable;
	}

	/**
	 * Dispatches on each block's first byte until the trailer 0x3B or an error. End of stream
	 * reads as -1, which falls to the default case and becomes a format error.
	 */
	private void readFrames() {
		int n;
		boolean done = false;
		while (done == false && !hasError()) {
			switch (n = readByte()) {
			case 0x21: // ! - Extension Introducer
				switch (readByte()) {
				case 0xff: // Application Extension Label
					// The first 11 bytes of the block are the application identifier and code.
					// Both branches then read sub-blocks up to the terminator.
					readBlock();
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) blockBuffer[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						skipNetscapeBlock();
					} else {
						skipExtension(); // don't care
					}
					break;
				case 0xf9: // Graphic Control Extension Label (with GCE)
					GifDecoder gif = this;
					// The first read skips the block size byte. Example: packed 0x09 gives
					// disposal (0x08 >> 2) = 2 and transparency on. The delay is read in
					// hundredths of a second, so 5 becomes 50 ms.
					readByte();
					int packed = gif.readByte();
					gif.disposalMethod = (packed & 0x1c) >> 2;
					if (gif.disposalMethod == 0) {
						gif.disposalMethod = 1; // elements are
														// not disposed
					}
					gif.hasTransparency = (packed & 1) != 0;
					gif.frameDelay = gif.readShort() * 10; // as
																// 1/100th
																// of
																// a
																// second
					gif.transparentIndex = gif.readByte();
					// Block terminator.
					gif.readByte();
					break;
                default: 
                    skipExtension();
                          break;
                    }
				break;
			case 0x2c: // , - Image Separator
				GifDecoder gif = this;
				this.frameLeft = gif.readShort();
				gif.frameTop = gif.readShort();
				gif.frameWidth = gif.readShort();
				gif.frameHeight = gif.readShort();
				int packed = gif.readByte();
				gif.hasLocalColorTable = (packed & 0x80) != 0;
				gif.interlaced = (packed & 0x40) != 0; // 2 -
																// interlace
																// flag
				gif.localColorTableSize = 2 << (packed & 7);
				if (gif.hasLocalColorTable) {
					gif.localColorTable = gif
							.readColorTable(gif.localColorTableSize);
					gif.activeColorTable = gif.localColorTable;
				} else {
					gif.activeColorTable = gif.globalColorTable;
					// With the global table in use, a background index equal to the transparent
					// index makes the background 0 for later DISPOSAL_BACKGROUND fills.
					if (gif.backgroundColorIndex == gif.transparentIndex) {
						gif.backgroundColor = 0;
					}
				}
				int save = 0;
				if (gif.activeColorTable == null) {
					status = STATUS_FORMAT_ERROR; // no color table
				}

				// The transparent slot is zeroed only while this frame is composed, because the
				// table may be the global one used by later frames. save keeps the color to put
				// back afterwards.
				boolean transparent = gif.hasTransparency
						&& gif.activeColorTable != null
						&& gif.transparentIndex >= 0
						&& gif.transparentIndex < gif.activeColorTable.length;
				if (transparent) {
					save = gif.activeColorTable[gif.transparentIndex];
					gif.activeColorTable[gif.transparentIndex] = 0; // set
																	// transparent
				}

				// Checked in long arithmetic so that frameWidth * frameHeight cannot wrap before
				// the buffer is sized.
				if ((long) frameWidth * frameHeight > Integer.MAX_VALUE) {
					status = STATUS_FORMAT_ERROR;
				}

				if (!hasError()) {

					int npixels = frameWidth * frameHeight;
					if (pixelIndices == null || pixelIndices.length < npixels) {
						pixelIndices = new byte[npixels];
					}
					if (gif.prefixCodes == null) {
						prefixCodes = new short[4096];
					}
					if (gif.suffixCodes == null) {
						suffixCodes = new byte[4096];
					}
					if (gif.pixelStack == null) {
						pixelStack = new byte[4097];
					}
					int top;
					int i;
					int source_block_index;
					int first; // lzw variables
					int dataSize = readByte();
					// The code size must stay below 12 so that codes fit the 4096-entry tables.
					// The break leaves the switch with status set, which ends the block loop.
					if (dataSize < 0 || dataSize >= 12) {
						status = STATUS_FORMAT_ERROR;
						break;
					}
					int clearAt;
					// Example dataSize 8: clear code 256, end code 257, first free code 258,
					// starting width 9 bits, mask 0x1FF.
					int eofAt = (clearAt = 1 << dataSize) + 1;
					int availableAt = clearAt + 2;
					int oldCode = -1;
					int codeSize = dataSize + 1;
					int codeMask = (1 << codeSize) - 1;
					for (i = 0; i < clearAt; i++) {
						prefixCodes[i] = 0;
						suffixCodes[i] = (byte) i;
					}
					top = i = source_block_index = first = 0;
					int current_set_block_index = 0;
					int bufferResidue = 0;
					int bufferAmount = 0;
					int bitBuffer = 0;
					int current_pixel = 0;

					// Each pass emits one pixel from pixelStack. When the stack is empty, a code
					// is read, with bytes pulled in low bits first until codeSize bits are
					// present.
					while ((current_pixel < npixels)) {
						if (top == 0) {
							if (bufferAmount < codeSize) {
								// load bytes until there are enough bits for a code
								if (bufferResidue == 0) {
									bufferResidue = readBlock();
									if (bufferResidue <= 0) {
										break;
									}
									current_set_block_index = 0;
								}
								bitBuffer += (blockBuffer[current_set_block_index] & 0xff) << bufferAmount;
								bufferAmount += 8;
								current_set_block_index++;
								bufferResidue--;
								continue;
							}

							int code = bitBuffer & codeMask;
							bitBuffer >>= codeSize;
							bufferAmount -= codeSize;

							// A code past the next free entry is not valid, and the end code stops
							// decoding. Any pixels left are zero-filled after the loop.
							if ((code > availableAt) || (code == eofAt)) {
								break;
							}
							if (code == clearAt) {
								codeSize = dataSize + 1;
								codeMask = (1 << codeSize) - 1;
								availableAt = clearAt + 2;
								oldCode = -1;
								continue;
							}

							// The first code after a clear is a root and is output as it is.
							if (oldCode == -1) {
								pixelStack[top++] = suffixCodes[code];
								oldCode = code;
								first = code;
								continue;
							}

							source_block_index = code;
							// A code equal to the next free entry is not in the table yet. Its
							// string is the previous string plus that string's first byte, so
							// first is pushed and the walk starts from oldCode.
							if (code == availableAt) {
								pixelStack[top++] = (byte) first;
								code = oldCode;
							}

							// Walks the prefix chain, pushing suffixes; popping later yields them
							// in stream order.
							while (code > clearAt) {
								pixelStack[top++] = suffixCodes[code];
								code = prefixCodes[code];
							}

							first = suffixCodes[code] & 0xff;

							if (availableAt >= 4096) {
								break;
							}

							// Adds oldCode's string plus first as a new entry. Example: at
							// availableAt 512 with mask 0x1FF, codeSize becomes 10 and the mask
							// 0x3FF; no width growth happens at 4096.
							pixelStack[top++] = (byte) first;
							prefixCodes[availableAt] = (short) oldCode;
							suffixCodes[availableAt] = (byte) first;
							availableAt++;
							if (((availableAt & codeMask) == 0)
									&& (availableAt < 4096)) {
								codeSize++;
								codeMask += availableAt;
							}
							// Holds the code as read, before the substitution for the
							// not-yet-defined case.
							oldCode = source_block_index;
						}
						top--;
						pixelIndices[(current_pixel)++] = pixelStack[top];
						i++;
					}
					for (i = current_pixel; i < npixels; i++) {
						pixelIndices[i] = 0;
					}

					// Skips any sub-blocks left after the pixels, up to the terminator.
					skipExtension();

					if (!hasError()) {
						frameCount++;
						// A new blank mutable canvas; composeFrame reads it as its starting
						// pixels.
						currentImage = Image.createImage(width, height);
						gif.composeFrame();
						frames.addElement(new GifFrame(currentImage, frameDelay));

						if (transparent) {
							activeColorTable[transparentIndex] = save;													
						}
						// Rolls this frame's state into the previous* fields. Resetting the
						// extension fields means an image without its own control extension gets
						// disposal 0, no transparency and zero delay.
						previousDisposalMethod = disposalMethod;
						disposalMethod = 0;
						hasTransparency = false;
						frameDelay = 0;
						previousFrameLeft = frameLeft;
						previousFrameTop = frameTop;
						previousFrameWidth = frameWidth;
						previousFrameHeight = frameHeight;
						previousImage = currentImage;
						previousBackgroundColor = backgroundColor;
						localColorTable = null;
					}
				}
				break;
			case 0x3b: // Trailer
				done = true;
				break;
			// A stray zero byte between blocks is ignored.
			case 0x00: // Block
				break;
			default:
				status = STATUS_FORMAT_ERROR;
				break;
			}
		}
	}

	/**
	 * Checks only the GIF prefix of the 6-byte signature, so any version string passes. Then reads
	 * the logical screen descriptor and the optional global table.
	 */
	private void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		if (!id.startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
			return;
		}

		GifDecoder gif = this;

		this.width = gif.readShort();
		gif.height = gif.readShort();
		if ((long) width * height > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		int packed = gif.readByte();
		gif.hasGlobalColorTable = (packed & 0x80) != 0;// 1 : global color table flag
										// 2-4 : color resolution
										// 5 : gct sort flag
		gif.globalColorTableSize = (2 << (packed & 7)); // 6-8 : gct size
		gif.backgroundColorIndex = gif.readByte(); // background color index
		gif.readByte(); // pixel aspect ratio - assume 1:1
		if (hasGlobalColorTable && !hasError()) {
			globalColorTable = readColorTable(globalColorTableSize); // read
																	// GCT
			if (globalColorTable != null && backgroundColorIndex >= 0
					&& backgroundColorIndex < globalColorTable.length) {
				backgroundColor = globalColorTable[backgroundColorIndex]; // set
																		// current
																		// bg
																		// color
			}
		}
	}

	private void skipNetscapeBlock() {
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * Little-endian: lo 0x40 and hi 0x01 give 320. End of stream on either byte sets the error and
	 * returns 0.
	 */
	private int readShort() {
		int lo = readByte();
		int hi = readByte();
		if (lo < 0 || hi < 0) {
			status = STATUS_FORMAT_ERROR;
			return 0;
		}
		return lo | (hi << 8);
	}

	/**
	 * Reads sub-blocks until the zero-length terminator, end of stream or an error.
	 */
	private void skipExtension() {
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

}
