// Stand-in for SVGAPlayer's SVGAVideoEntity (library not served here): just holds the fetched file bytes.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] bytes;

    public SVGAVideoEntity(byte[] bytes) { this.bytes = bytes; }

    public byte[] getBytes() { return bytes; }
}
