/*
 * Encodes bytes as Base64 text, writing one ASCII byte per symbol to an output stream and
 * returning how many bytes it wrote. Full three-byte groups become four symbols, and a one- or
 * two-byte tail is padded with padByte to a full four. The constructor builds a reverse lookup
 * from symbol to index, which encode itself never reads.
 */
package com.welvitro.mobile.train;

import java.io.IOException;
import java.io.OutputStream;

public class Base64Encoder implements Encoder {
    protected final byte[] alphabet =
            {(byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F',
                     (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L',
                     (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R',
                     (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X',
                     (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd',
                     (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j',
                     (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p',
                     (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v',
                     (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1',
                     (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                     (byte) '8', (byte) '9', (byte) '+', (byte) '/'};


    protected byte padByte = (byte) '=';
    /**
     * Indexed by a symbol's ASCII code; bytes outside the alphabet keep index 0.
     */
    protected final byte[] decodeTable = new byte[128];


    public Base64Encoder() {
        initDecodeTable();
    }

    @Override
    public int encode(byte[] data, int offset, int length,
                      OutputStream out) throws IOException {
        int modulus = length % 3;
        // Trim to whole triples; e.g. length 5 gives modulus 2 and a loop over 3 bytes.
        length -= modulus;

        for (int i = offset; i < offset + length; i += 3) {
            // Masking to 0..255 stops a negative byte's sign bits from spilling into the
            // neighbouring field when shifted and OR-ed.
            int b1 = data[i] & 0xFF;
            int b2 = data[i + 1] & 0xFF;
            int b3 = data[i + 2] & 0xFF;

            out.write(alphabet[(b1 >>> 2) & 0x3F]);
            out.write(alphabet[((b1 << 4) | (b2 >>> 4)) & 0x3F]);
            out.write(alphabet[((b2 << 2) | (b3 >>> 6)) & 0x3F]);
            out.write(alphabet[b3 & 0x3F]);
        }

        switch (modulus) {
            case 0:
                break;

            case 1:

                int b1 = data[offset + length] & 0xFF;

                out.write(alphabet[(b1 >>> 2) & 0x3F]);
                // The low 2 bits of the lone byte fill the top of the second symbol, with its low
                // bits zero.
                out.write(alphabet[(b1  << 4) & 0x3F]);
                out.write(padByte);
                out.write(padByte);
                break;

            case 2:

                // Reuses the b1 declared under case 1, since all cases of the switch share one
                // scope.
                b1 = data[offset + length] & 0xFF;
                int b2 = data[offset + length + 1] & 0xFF;

                out.write(alphabet[(b1 >>> 2) & 0x3F]);
                out.write(alphabet[((b1 << 4) | (b2 >>> 4)) & 0x3F]);
                out.write(alphabet[(b2 << 2) & 0x3F]);
                out.write(padByte);
                break;
        }

        // Counts from the trimmed length, so the 5-byte example returns 4 + 4 = 8.
        int encodedLen = length / 3 * 4;

        if (modulus != 0) {
            encodedLen += 4;
        }

        return encodedLen;
    }


    protected void initDecodeTable() {
        for (int i = 0; i < alphabet.length; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }
}
