/*
 * Loads a bitmap font from an archive and draws strings into the shared Canvas2D pixel buffer,
 * reading angle-bracket tags inline as it goes. The constructor fills per-glyph metric and pixel
 * arrays. Each public draw method resets the static formatting state through decodeRSTag, works
 * out a start position (left, centred, right-aligned, or with per-character vertical offsets) and
 * then hands off to drawString or drawTextWithOffsets. Those walkers split the text into glyphs
 * and tags, send style tags to applyFormatTag, draw sprites for image tags, and rasterise glyphs
 * through drawGlyph or blendGlyph depending on the current transparency. stringWidth repeats the
 * same parsing to measure text, expandColourTags rewrites @-codes into tags beforehand, and the
 * formatting state is static, so every instance shares it.
 */
package com.sytetec.ui.font;

import app.console.Console;

import com.sytetec.Client;
import com.sytetec.cache.Archive;
import com.sytetec.io.ByteBuffer;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.sprite.Sprite;

import java.awt.Color;

/**
 * Bitmap font that renders text with inline formatting tags such as col=, shad=, str=, u=, trans=, img=, icon= and clan=.
 */
public final class TaggedTextRenderer extends Canvas2D {

    /**
     * Tallest glyph among character codes below 128. It is used as the line height: the y passed
     * to the draw methods is a baseline, and the line box starts this many rows above it.
     */
    public int maxGlyphHeight = 0;
    /**
     * Vertical offset of each glyph inside the line box, as read from index.dat.
     */
    private int[] yOffsets;
    private int[] glyphHeights;
    /**
     * Horizontal offset of each glyph inside its advance. After loading it is 1, or 0 when the
     * glyph's left column is judged empty.
     */
    private int[] xOffsets;
    private int[] glyphWidths;
    /**
     * One byte per pixel, stored row-major as width * height. Drawing only checks whether a byte
     * is zero or non-zero.
     */
    private byte[][] glyphPixels;
    /**
     * Pen advance per glyph, derived in the constructor from the width plus padding.
     */
    private int[] glyphAdvances;

    /**
     * Draws text centred on x with each character shifted vertically by a sine wave. The shift is
     * (int)(sin(index / scaleFactor + delta / 5) * 5), so it stays within -5..5. For example, with
     * scaleFactor 2 and delta 0, index 3 gives sin(1.5) * 5 ≈ 4.99, which truncates to 4.
     */
    public final void drawWaveText(String s, int x, int y, int color, int shadow, int delta, double scaleFactor) {
        if (s != null) {
            decodeRSTag(color, shadow);
            // One offset per character position is enough, because drawTextWithOffsets uses one
            // entry per drawn glyph or sprite, and each of those comes from at least one
            // character.
            int[] offset = new int[s.length()];
            for (int index = 0; index < s.length(); ++index) {
                offset[index] = (int) (Math.sin(((double) index) / scaleFactor + ((double) delta) / 5.0d) * 5.0d);
            }
            drawTextWithOffsets(s, x - stringWidth(s) / 2, y, null, offset);
        }
    }

    /**
     * Like drawWaveText, but the amplitude shrinks as wavy grows: scale = 7 - wavy / 8. With wavy
     * 16 the amplitude is 5, and any wavy of 56 or more flattens the text. The phase is index /
     * 1.5 + delta, with delta used undivided.
     */
    public final void drawFadingWaveText(String s, int x, int y, int color, int shadow, int delta, int wavy) {
        if (s != null) {
            decodeRSTag(color, shadow);
            double scale = 7.0D - (double) wavy / 8.0D;
            // Clamping at zero keeps large wavy values from making the amplitude negative, which
            // would flip the wave instead of leaving the text flat.
            if (scale < 0.0D) {
                scale = 0.0D;
            }
            int[] offsets = new int[s.length()];
            for (int index = 0; index < s.length(); ++index) {
                offsets[index] = (int) (Math.sin(((double) index) / 1.5D + ((double) delta)) * scale);
            }
            drawTextWithOffsets(s, x - stringWidth(s) / 2, y, null, offsets);
        }
    }

    // Glyph metrics are read from index.dat, glyph pixels from <fileName>.dat.
    public TaggedTextRenderer(boolean smallVariant, String fileName, Archive archive) {
        // If any step here throws, such as reading a file or running past the end of a buffer,
        // construction ends silently. Glyphs from the failure point onward keep zero metrics and
        // null pixel arrays.
        try {
            // Fonts named regularhit or bighit get 58 glyph slots and all others get 256. The slot
            // index is the character code used when drawing.
            int glyphCount = fileName.equals("regularhit") || fileName.equals("bighit") ? 58 : 256;
            glyphPixels = new byte[glyphCount][];
            glyphWidths = new int[glyphCount];
            glyphHeights = new int[glyphCount];
            xOffsets = new int[glyphCount];
            yOffsets = new int[glyphCount];
            glyphAdvances = new int[glyphCount];
            ByteBuffer dataBuffer = new ByteBuffer(archive.readFile(fileName + ".dat"));
            ByteBuffer metaBuffer = new ByteBuffer(archive.readFile("index.dat"));
            // The first unsigned short of the glyph data file gives where this font's metrics
            // start inside index.dat. Four bytes after that position are skipped before the
            // palette-size byte is read.
            metaBuffer.position = dataBuffer.readUnsignedShort() + 4;
            int paletteSize = metaBuffer.readUnsignedByte();
            // The palette is not kept. Entries after the first are three bytes each and are
            // skipped, which leaves the buffer at the first glyph record.
            if (paletteSize > 0) metaBuffer.position += 3 * (paletteSize - 1);
            // Each glyph record in index.dat is seven bytes: x offset, y offset, width (short),
            // height (short) and decode mode. The pixels themselves are consumed in order from the
            // data file.
            for (int glyph = 0; glyph < glyphCount; ++glyph) {
                xOffsets[glyph] = metaBuffer.readUnsignedByte();
                yOffsets[glyph] = metaBuffer.readUnsignedByte();
                int width = (glyphWidths[glyph] = metaBuffer.readUnsignedShort());
                int height = (glyphHeights[glyph] = metaBuffer.readUnsignedShort());
                int decodeMode = metaBuffer.readUnsignedByte();
                int totalBytes = width * height;
                glyphPixels[glyph] = new byte[totalBytes];
                // Mode 0 stores pixels row by row and mode 1 column by column; both are placed
                // into row-major order at column + row * width. Any other mode reads nothing from
                // the data file and leaves the glyph blank.
                if (decodeMode == 0) {
                    for (int pixel = 0; pixel < totalBytes; ++pixel)
                        glyphPixels[glyph][pixel] = dataBuffer.getByte();
                } else if (decodeMode == 1) {
                    for (int column = 0; column < width; ++column) {
                        for (int row = 0; row < height; ++row) {
                            glyphPixels[glyph][column + row * width] = dataBuffer.getByte();
                        }
                    }
                }
                // Only codes below 128 set the line height, so taller glyphs in the upper range do
                // not push every line down.
                if (height > maxGlyphHeight && glyph < 128) {
                    maxGlyphHeight = height;
                }
                // The starting layout gives one blank column on each side: offset 1 and advance
                // width + 2. The two scans below remove that padding on a side where the glyph's
                // own edge column is mostly empty.
                xOffsets[glyph] = 1;
                glyphAdvances[glyph] = width + 2;
                int leftEdgeFilled = 0;
                // Sums the pixel bytes of column 0, skipping the top seventh of the rows. For
                // height 14, rows 2 to 13 are scanned and the threshold is 14 / 7 = 2. A sum at or
                // below the threshold drops one pixel of advance and draws the glyph flush left.
                for (int row = height / 7; row < height; ++row) {
                    leftEdgeFilled += glyphPixels[glyph][row * width];
                }
                if (leftEdgeFilled <= height / 7) {
                    glyphAdvances[glyph]--;
                    xOffsets[glyph] = 0;
                }
                // The right column gets the same test. A glyph 6 wide with both edges judged empty
                // ends with an advance of 6 + 2 - 1 - 1 = 6.
                int rightEdgeFilled = 0;
                for (int row = height / 7; row < height; ++row) {
                    rightEdgeFilled += glyphPixels[glyph][width - 1 + row * width];
                }
                if (rightEdgeFilled <= height / 7) {
                    glyphAdvances[glyph]--;
                }
            }

            // The space glyph takes its advance from character code 73 ('I') in the small variant
            // and 105 ('i') otherwise. This runs after the loop, so those glyphs are already
            // measured.
            if (smallVariant) {
                this.glyphAdvances[32] = this.glyphAdvances[73];
            } else {
                this.glyphAdvances[32] = this.glyphAdvances[105];
            }

        } catch (Exception e) {
            return;
        }
    }

    /**
     * Draws text left-aligned at x with its baseline at y, using whatever formatting state the
     * caller has just set up. A single pass tracks where the last '<' opened a tag; characters
     * inside a tag are never drawn.
     */
    private void drawString(String text, int x, int y) {
        int drawY = y;
        int drawX = x;
        drawY -= maxGlyphHeight;
        int tagStart = -1;
        // '<' opens a tag only when the string contains a '>' somewhere. Without one, "a<b" is
        // drawn as three ordinary glyphs.
        boolean tagsExist = text.contains(">");
        for (int index = 0; index < text.length(); index++) {
            char c = text.charAt(index);
            // Codes above 255 are drawn as spaces so they stay inside the 256-entry glyph arrays.
            if (c > 255) {
                c = ' ';
            }
            // A second '<' before any '>' restarts the tag at the later position. Text after an
            // unclosed '<' is neither drawn nor advanced.
            if (c == '<' && tagsExist) {
                tagStart = index;
                continue;
            }
            if (c == '>' && tagStart != -1) {
                String tag = text.substring(tagStart + 1, index);
                tagStart = -1;
                // Entity tags become a single character. Because tagStart is already back to -1,
                // that character falls through to the glyph drawing below.
                if (tag.equals(ltTag)) {
                    c = '<';
                } else if (tag.equals(gtTag)) {
                    c = '>';
                } else if (tag.equals(nbspTag)) {
                    c = '\u00A0';
                } else if (tag.equals(softHyphenTag)) {
                    c = '\u00AD';
                } else if (tag.equals(timesTag)) {
                    c = '\u00D7';
                } else if (tag.equals(euroTag)) {
                    c = '\u0080';
                } else if (tag.equals(copyrightTag)) {
                    c = '\u00A9';
                } else if (tag.equals(registeredTag)) {
                    c = '\u00AE';
                } else if (tag.startsWith(imageTag)) {
                    try {
                        int spriteId = Integer.valueOf(tag.substring(4));
                        Sprite sprite;
                        int spriteHeight = (sprite = Client.modIcons[spriteId]).height;
                        if (transparency == 256) {
                            Console.drawSprite(sprite, drawX, drawY + maxGlyphHeight - spriteHeight);
                        } else {
                            Console.drawSpriteAlpha(sprite, drawX, drawY + maxGlyphHeight - spriteHeight, transparency);
                        }
                        drawX += sprite.width;
                    } catch (Exception exception) {
                    }
                    continue;
                } else if (tag.startsWith(iconTag)) {
                    try {
                        int spriteId = Integer.valueOf(tag.substring(5));
                        Sprite sprite;
                        int spriteHeight = (sprite = Client.iconSprites[spriteId]).height + sprite.offsetY;
                        if (transparency == 256) {
                            Console.drawSprite(sprite, drawX, drawY + maxGlyphHeight - spriteHeight);
                        } else {
                            Console.drawSpriteAlpha(sprite, drawX, drawY + maxGlyphHeight - spriteHeight, transparency);
                        }
                        drawX += sprite.width;
                    } catch (Exception exception) {
                    }
                    continue;
                } else if (tag.startsWith(clanIconTag)) {
                    try {
                        int spriteId = Integer.valueOf(tag.substring(5));
                        Sprite sprite;
                        int spriteHeight = (sprite = Client.clanIcons[spriteId]).height + sprite.offsetY + 1;
                        if (transparency == 256) {
                            Console.drawSprite(sprite, drawX, drawY + maxGlyphHeight - spriteHeight);
                        } else {
                            Console.drawSpriteAlpha(sprite, drawX, drawY + maxGlyphHeight - spriteHeight, transparency);
                        }
                        drawX += 10;
                    } catch (Exception exception) {
                    }
                    continue;
                } else {
                    applyFormatTag(tag);
                    continue;
                }
            }
            if (tagStart == -1) {
                int gWidth = glyphWidths[c];
                int gHeight = glyphHeights[c];
                // A space (code 32) draws nothing but still advances the pen and still gets
                // underline and strike lines.
                if (c != 32) {
                    // Transparency 256 takes the opaque path. The shadow is drawn first at (+1,
                    // +1) so the main glyph overwrites where the two overlap.
                    if (transparency == 256) {
                        if (shadowColour != -1) {
                            drawGlyph(c, drawX + xOffsets[c] + 1, drawY + yOffsets[c] + 1, gWidth, gHeight, shadowColour);
                        }
                        drawGlyph(c, drawX + xOffsets[c], drawY + yOffsets[c], gWidth, gHeight, currentColour);
                    } else {
                        if (shadowColour != -1) {
                            blendGlyph(c, drawX + xOffsets[c] + 1, drawY + yOffsets[c] + 1, gWidth, gHeight, shadowColour, transparency);
                        }
                        blendGlyph(c, drawX + xOffsets[c], drawY + yOffsets[c], gWidth, gHeight, currentColour, transparency);
                    }
                }
                int advance = glyphAdvances[c];
                if (strikeColour != -1) {
                    // The strike line sits 70% of the line height below the top of the line box;
                    // with maxGlyphHeight 12 that is (int) 8.4 = 8 rows down. It spans the full
                    // advance, so neighbouring characters join into one line.
                    Canvas2D.drawHorizontalLine(drawX, drawY + (int) ((double) maxGlyphHeight * 0.7D), advance, strikeColour);
                }
                if (underlineColour != -1) {
                    // The underline sits one row below the baseline.
                    Canvas2D.drawHorizontalLine(drawX, drawY + 1 + maxGlyphHeight, advance, underlineColour);
                }
                drawX += advance;
            }
        }
    }

    /**
     * Right-aligns the text so it ends at x; for example, a width of 50 at x 200 starts at 150.
     * The width is measured after the reset, but measurement does not read any formatting state.
     */
    public final void drawStringAt(String s, int x, int y, int color, int shadow) {
        if (s != null) {
            decodeRSTag(color, shadow);
            drawString(s, x - stringWidth(s), y);
        }
    }

    /**
     * Same tag handling as drawString, but each drawn glyph or sprite is shifted vertically by the
     * next entry of the last array, or by 0 when that array is null. Style and entity tags consume
     * no entry. Here all three sprite kinds are lifted by height + offsetY and advance by their
     * own width.
     */
    private void drawTextWithOffsets(String s, int x, int y, int[] charOffsetsY, int[] otherCharOffsetsY) {
        y -= maxGlyphHeight;
        int charTagState = -1;
        int charOffsetIndex = 0;
        boolean hasTagMarker = s.contains(">");
        for (int currentCharIndex = 0; currentCharIndex < s.length(); currentCharIndex++) {
            char ch = s.charAt(currentCharIndex);
            if (ch > '\u00FF') {
                ch = ' ';
            }
            if (ch == '<' && hasTagMarker) {
                charTagState = currentCharIndex;
                continue;
            }
            if (ch == '>' && charTagState != -1) {
                String inner = s.substring(charTagState + 1, currentCharIndex);
                charTagState = -1;
                if (inner.equals(ltTag)) {
                    ch = '<';
                } else if (inner.equals(gtTag)) {
                    ch = '>';
                } else if (inner.equals(nbspTag)) {
                    ch = '\u00A0';
                } else if (inner.equals(softHyphenTag)) {
                    ch = '\u00AD';
                } else if (inner.equals(timesTag)) {
                    ch = '\u00D7';
                } else if (inner.equals(euroTag)) {
                    ch = '\u0080';
                } else if (inner.equals(copyrightTag)) {
                    ch = '\u00A9';
                } else if (inner.equals(registeredTag)) {
                    ch = '\u00AE';
                } else if (inner.startsWith(imageTag)) {
                    try {
                        // The offset entry is used up before the id is parsed, so a sprite tag
                        // that then fails still consumes one entry.
                        int offset = otherCharOffsetsY != null ? otherCharOffsetsY[charOffsetIndex] : 0;
                        charOffsetIndex++;
                        int imageId = Integer.valueOf(inner.substring(4));
                        Sprite img;
                        int h = (img = Client.modIcons[imageId]).height + img.offsetY;
                        if (transparency == 256) {
                            Console.drawSprite(img, x, y + maxGlyphHeight - h + offset);
                        } else {
                            Console.drawSpriteAlpha(img, x, y + maxGlyphHeight - h + offset, transparency);
                        }

                        x += img.width;
                    } catch (Exception exception) {
                    }
                    continue;
                } else if (inner.startsWith(clanIconTag)) {
                    try {
                        int offset = otherCharOffsetsY != null ? otherCharOffsetsY[charOffsetIndex] : 0;
                        charOffsetIndex++;
                        int imageId = Integer.valueOf(inner.substring(5));
                        Sprite img;
                        int h = (img = Client.clanIcons[imageId]).height + img.offsetY;
                        if (transparency == 256) {
                            Console.drawSprite(img, x, y + maxGlyphHeight - h + offset);
                        } else {
                            Console.drawSpriteAlpha(img, x, y + maxGlyphHeight - h + offset, transparency);
                        }

                        x += img.width;
                    } catch (Exception exception) {
                    }
                    continue;
                } else if (inner.startsWith(iconTag)) {
                    try {
                        int offset = otherCharOffsetsY != null ? otherCharOffsetsY[charOffsetIndex] : 0;
                        charOffsetIndex++;
                        int imageId = Integer.valueOf(inner.substring(5));
                        Sprite img;
                        int h = (img = Client.iconSprites[imageId]).height + img.offsetY;
                        if (transparency == 256) {
                            Console.drawSprite(img, x, y + maxGlyphHeight - h + offset);
                        } else {
                            Console.drawSpriteAlpha(img, x, y + maxGlyphHeight - h + offset, transparency);
                        }

                        x += img.width;
                    } catch (Exception exception) {
                    }
                    continue;
                } else {
                    applyFormatTag(inner);
                    continue;
                }
            }
            // The underline in this path is drawn on the baseline row itself (y + maxGlyphHeight).
            if (charTagState == -1) {
                int width = glyphWidths[ch];
                int height = glyphHeights[ch];
                int charOffset = otherCharOffsetsY != null ? otherCharOffsetsY[charOffsetIndex] : 0;
                charOffsetIndex++;
                if (ch != 32) {
                    if (transparency == 256) {
                        if (shadowColour != -1) {
                            drawGlyph(ch, x + xOffsets[ch] + 1, y + yOffsets[ch] + 1 + charOffset, width, height, shadowColour);
                        }
                        drawGlyph(ch, x + xOffsets[ch], y + yOffsets[ch] + charOffset, width, height, currentColour);
                    } else {
                        if (shadowColour != -1) {
                            blendGlyph(ch, x + xOffsets[ch] + 1, y + yOffsets[ch] + 1 + charOffset, width, height, shadowColour, transparency);
                        }
                        blendGlyph(ch, x + xOffsets[ch], y + yOffsets[ch] + charOffset, width, height, currentColour, transparency);
                    }
                }
                int charAdvance = glyphAdvances[ch];
                if (strikeColour != -1) {
                    Canvas2D.drawHorizontalLine(x, y + (int) ((double) maxGlyphHeight * 0.7D), charAdvance, strikeColour);
                }
                if (underlineColour != -1) {
                    Canvas2D.drawHorizontalLine(x, y + maxGlyphHeight, charAdvance, underlineColour);
                }
                x += charAdvance;
            }
        }

    }

    /**
     * Changes the shared formatting state for every character drawn after the tag. Each prefix
     * tag's value is taken right after its '=', and the substring lengths match the prefixes (col=
     * 4, trans= 6, str= 4, u= 2, shad= 5). Any parse failure is caught and leaves the state
     * unchanged.
     */
    private void applyFormatTag(String s) {
        try {
            if (s.startsWith(colourTag)) {
                String textColour = s.substring(4);
                // Values shorter than six characters go through Color.decode, which accepts
                // decimal, "#" or "0x" forms and returns getRGB with the alpha byte set.
                // "col=65280" gives 0xff00ff00, while "col=ff" throws and is ignored. Values of
                // six or more characters are parsed as plain hex, so "col=ff0000" gives 0xff0000.
                currentColour = textColour.length() < 6 ? Color.decode(textColour).getRGB() : Integer.parseInt(textColour, 16);
                return;
            }
            if (s.equals(colourEndTag)) {
                currentColour = baseColour;
                return;
            }
            if (s.startsWith(transparencyTag)) {
                // 256 means fully opaque and selects drawGlyph; any other value selects blendGlyph
                // with that alpha.
                transparency = Integer.valueOf(s.substring(6));
                return;
            }
            if (s.equals(transparencyEndTag)) {
                transparency = defaultAlpha;
                return;
            }
            if (s.startsWith(strikeColourTag)) {
                String strikethroughColour = s.substring(4);
                strikeColour = strikethroughColour.length() < 6 ? Color.decode(strikethroughColour).getRGB() : Integer.parseInt(strikethroughColour, 16);
                return;
            }
            if (s.equals(strikeTag)) {
                // A bare str or u or shad uses a fixed colour; -1 in these fields means the
                // decoration is off.
                strikeColour = 0x800000;
                return;
            }
            if (s.equals(strikeEndTag)) {
                strikeColour = -1;
                return;
            }
            if (s.startsWith(underlineColourTag)) {
                String underlineText = s.substring(2);
                underlineColour = underlineText.length() < 6 ? Color.decode(underlineText).getRGB() : Integer.parseInt(underlineText, 16);
                return;
            }
            if (s.equals(underlineTag)) {
                underlineColour = 0;
                return;
            }
            if (s.equals(underlineEndTag)) {
                underlineColour = -1;
                return;
            }
            if (s.startsWith(shadowColourTag)) {
                String shadowText = s.substring(5);
                shadowColour = shadowText.length() < 6 ? Color.decode(shadowText).getRGB() : Integer.parseInt(shadowText, 16);
                return;
            }
            if (s.equals(shadowTag)) {
                shadowColour = 0;
                return;
            }
            if (s.equals(shadowEndTag)) {
                // /shad restores the shadow passed to the current draw call, not "no shadow".
                shadowColour = defaultShadowColour;
                return;
            }
            // "br" resets every style to the call's defaults; any tag matched by nothing above
            // returns here with no effect.
            if (!s.equals(lineResetTag))
                return;
            underlineColour = -1;
            strikeColour = -1;
            shadowColour = defaultShadowColour;
            currentColour = baseColour;
            transparency = defaultAlpha;
            pendingFlagB = 0;
            pendingFlagA = 0;

        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Resets all shared formatting state at the start of each public draw call. The given colour
     * and shadow become both the current values and the values that /col, /shad and br restore. A
     * shadow of -1 means no shadow.
     */
    private static void decodeRSTag(int color, int shadow) {
        underlineColour = -1;
        strikeColour = -1;
        defaultShadowColour = shadow;
        shadowColour = shadow;
        baseColour = color;
        currentColour = color;
        defaultAlpha = 256;
        transparency = 256;
        pendingFlagB = 0;
        pendingFlagA = 0;
    }

    /**
     * Measures text in pixels with the same tag rules as drawing. It sums glyph advances and
     * sprite widths; style tags and unclosed-tag characters add nothing, and null or empty input
     * gives 0. Example: "ab" with advances 6 and 7 measures 13.
     */
    public final int stringWidth(String s) {
        if (s == null) {
            return 0;
        }
        int tagStart = -1;
        int width = 0;
        boolean tagsExist = s.contains(">");
        for (int index = 0; index < s.length(); index++) {
            char c = s.charAt(index);
            if (c > '\u00FF') {
                c = ' ';
            }
            if (c == '<' && tagsExist) {
                tagStart = index;
                continue;
            }
            if (c == '>' && tagStart != -1) {
                String tag = s.substring(tagStart + 1, index);
                tagStart = -1;
                if (tag.equals(ltTag)) {
                    c = '<';
                } else if (tag.equals(gtTag)) {
                    c = '>';
                } else if (tag.equals(nbspTag)) {
                    c = '\u00A0';
                } else if (tag.equals(softHyphenTag)) {
                    c = '\u00AD';
                } else if (tag.equals(registeredTag)) {
                    c = '\u00AE';
                } else if (tag.equals(timesTag)) {
                    c = '\u00D7';
                } else if (tag.equals(euroTag)) {
                    c = '\u0080';
                } else if (tag.equals(copyrightTag)) {
                    c = '\u00A9';
                } else if (tag.startsWith(imageTag)) {
                    try {
                        int imageId = Integer.valueOf(tag.substring(4));
                        width += Client.modIcons[imageId].width;
                    } catch (Exception exception) {
                    }
                    continue;
                } else if (tag.startsWith(clanIconTag)) {
                    try {
                        int imageId = Integer.valueOf(tag.substring(5));
                        width += Client.clanIcons[imageId].width;
                    } catch (Exception exception) {
                    }
                    continue;
                } else {
                    // Tags not handled above, including style tags, contribute no width.
                    if (tag.startsWith(iconTag)) {
                        try {
                            int imageId = Integer.valueOf(tag.substring(5));
                            width += Client.iconSprites[imageId].width;
                        } catch (Exception exception) {
                        }
                    }
                    continue;
                }
            }
            if (tagStart == -1) {
                width += glyphAdvances[c];
            }
        }

        return width;
    }

    /**
     * Draws left-aligned from x with its baseline at y.
     */
    public final void drawStyledString(String s, int x, int y, int color, int shadow) {
        if (s != null) {
            decodeRSTag(color, shadow);
            drawString(s, x, y);
        }
    }

    /**
     * Centres on x using integer halving; for example, a width of 41 at x 100 starts at 80.
     */
    public final void drawCenteredString(String s, int x, int y, int color, int shadow) {
        if (s != null) {
            decodeRSTag(color, shadow);
            drawString(s, x - stringWidth(s) / 2, y);
        }
    }

    // Draws a glyph blended over the existing pixels with the given alpha (0-256), clipped to the canvas bounds.
    private void blendGlyph(int glyph, int x, int y, int width, int height, int colour, int alpha) {
        // Index of the glyph's top-left pixel in the row-major canvas. destStep is how far to move
        // after each row to reach the same column on the next row.
        int destIndex = x + y * Canvas2D.width;
        int destStep = Canvas2D.width - width;
        int srcStep = 0;
        int srcIndex = 0;
        // Rows above the clip are removed from the height, and both source and destination indices
        // skip past them.
        if (y < Canvas2D.clipTop) {
            int trimTop = Canvas2D.clipTop - y;
            height -= trimTop;
            y = Canvas2D.clipTop;
            srcIndex += trimTop * width;
            destIndex += trimTop * Canvas2D.width;
        }
        // clipBottom is exclusive, so the height is cut to end just before it.
        if (y + height > Canvas2D.clipBottom) {
            height -= (y + height) - Canvas2D.clipBottom;
        }
        // Columns left of the clip are skipped once at the start and again on every row through
        // the steps. A glyph 8 wide at clipLeft - 3 becomes 5 wide, with srcStep 3 and destStep
        // canvas width - 5.
        if (x < Canvas2D.clipLeft) {
            int trimLeft = Canvas2D.clipLeft - x;
            width -= trimLeft;
            x = Canvas2D.clipLeft;
            srcIndex += trimLeft;
            destIndex += trimLeft;
            srcStep += trimLeft;
            destStep += trimLeft;
        }
        if (x + width > Canvas2D.clipRight) {
            int trimRight = (x + width) - Canvas2D.clipRight;
            width -= trimRight;
            srcStep += trimRight;
            destStep += trimRight;
        }
        // Stops here when clipping leaves nothing, including when a trim drove the width or height
        // negative.
        if (width <= 0 || height <= 0) {
            return;
        }
        int pixels[] = Canvas2D.pixels;
        byte[] texels = this.glyphPixels[glyph];
        int blendAlpha = alpha;
        int srcSkip = srcStep;
        int destSkip = destStep;
        int rows = height;
        int columns = width;
        int destPos = destIndex;
        int srcPos = srcIndex;
        byte[] texture = texels;
        int[] texturePixels = pixels;
        int texturePixel = colour;
        // The colour is scaled by alpha once for the whole glyph. Red and blue are multiplied
        // together and green separately, then the result is shifted down by 8.
        int textureAlpha = ((texturePixel & 0xff00ff) * blendAlpha & ~0xff00ff)
                + ((texturePixel & 0xff00) * blendAlpha & 0xff0000) >> 8;
        // The existing pixel is weighted by 256 - alpha, so alpha 128 mixes the old pixel and the
        // colour about equally.
        int inverseAlpha = 256 - blendAlpha;
        // The counters run from negative values up to zero; only the number of passes matters.
        for (int row = -rows; row < 0; row++) {
            for (int column = -columns; column < 0; column++) {
                // Any non-zero pixel byte counts as fully covered; zero bytes leave the canvas
                // pixel unchanged.
                if (texture[srcPos++] != 0) {
                    int destPixel = texturePixels[destPos];
                    texturePixels[destPos++] = ((((destPixel & 0xff00ff) * inverseAlpha) & ~0xff00ff)
                            + (((destPixel & 0xff00) * inverseAlpha) & 0xff0000) >> 8)
                            + textureAlpha;
                } else {
                    destPos++;
                }
            }
            destPos += destSkip;
            srcPos += srcSkip;
        }
    }

    // Draws an opaque glyph clipped to the canvas bounds; rows are unrolled four pixels at a time.
    private void drawGlyph(int glyph, int x, int y, int width, int height, int colour) {
        // Clipping matches blendGlyph; after it, pixels are written with the colour as-is, with no
        // blending.
        int destIndex = x + y * Canvas2D.width;
        int destStep = Canvas2D.width - width;
        int srcStep = 0;
        int srcIndex = 0;
        if (y < Canvas2D.clipTop) {
            int trimTop = Canvas2D.clipTop - y;
            height -= trimTop;
            y = Canvas2D.clipTop;
            srcIndex += trimTop * width;
            destIndex += trimTop * Canvas2D.width;
        }
        if (y + height > Canvas2D.clipBottom) {
            height -= (y + height) - Canvas2D.clipBottom;
        }
        if (x < Canvas2D.clipLeft) {
            int trimLeft = Canvas2D.clipLeft - x;
            width -= trimLeft;
            x = Canvas2D.clipLeft;
            srcIndex += trimLeft;
            destIndex += trimLeft;
            srcStep += trimLeft;
            destStep += trimLeft;
        }
        if (x + width > Canvas2D.clipRight) {
            int trimRight = (x + width) - Canvas2D.clipRight;
            width -= trimRight;
            srcStep += trimRight;
            destStep += trimRight;
        }
        if (width <= 0 || height <= 0) {
            return;
        }
        // Any exception during the copy is swallowed, which stops this glyph part-way through with
        // the pixels already written left in place.
        try {
            int pixels[] = Canvas2D.pixels;
            byte[] glyphData = this.glyphPixels[glyph];
            int srcSkip = srcStep;
            int destSkip = destStep;
            int rows = height;
            int columns = width;
            int destPos = destIndex;
            int srcPos = srcIndex;
            byte[] src = glyphData;
            int[] dest = pixels;
            int fillColour = colour;
            // Each row is done as groups of four plus a remainder. Width 7 gives blockCount -1
            // (one group) and columns -3 (three single pixels).
            int blockCount = -(columns >> 2);
            columns = -(columns & 3);
            for (int row = -rows; row < 0; row++) {
                for (int block = blockCount; block < 0; block++) {
                    if (src[srcPos++] != 0) {
                        dest[destPos++] = fillColour;
                    } else {
                        destPos++;
                    }
                    if (src[srcPos++] != 0) {
                        dest[destPos++] = fillColour;
                    } else {
                        destPos++;
                    }
                    if (src[srcPos++] != 0) {
                        dest[destPos++] = fillColour;
                    } else {
                        destPos++;
                    }
                    if (src[srcPos++] != 0) {
                        dest[destPos++] = fillColour;
                    } else {
                        destPos++;
                    }
                }
                for (int remainder = columns; remainder < 0; remainder++) {
                    if (src[srcPos++] != 0) {
                        dest[destPos++] = fillColour;
                    } else {
                        destPos++;
                    }
                }
                destPos += destSkip;
                srcPos += srcSkip;
            }
        } catch (Exception exception) {
        }
    }

    public static String expandColourTags(String input) {
        // Strings with no '@' are returned unchanged without running any replacement.
        if (input.contains("@")) {
            if (input.contains("@red@"))
                input = input.replaceAll("@red@", "<col=ff0000>");
            if (input.contains("@gre@"))
                input = input.replaceAll("@gre@", "<col=65280>");
            if (input.contains("@blu@"))
                input = input.replaceAll("@blu@", "<col=255>");
            if (input.contains("@yel@"))
                input = input.replaceAll("@yel@", "<col=ffff00>");
            if (input.contains("@cya@"))
                input = input.replaceAll("@cya@", "<col=65535>");
            if (input.contains("@mag@"))
                input = input.replaceAll("@mag@", "<col=ff00ff>");
            if (input.contains("@whi@"))
                input = input.replaceAll("@whi@", "<col=ffffff>");
            if (input.contains("@lre@"))
                input = input.replaceAll("@lre@", "<col=ff9040>");
            if (input.contains("@dre@"))
                input = input.replaceAll("@dre@", "<col=800000>");
            if (input.contains("@bla@"))
                input = input.replaceAll("@bla@", "<col=0>");
            if (input.contains("@or1@"))
                input = input.replaceAll("@or1@", "<col=ffb000>");
            if (input.contains("@or2@"))
                input = input.replaceAll("@or2@", "<col=ff7000>");
            if (input.contains("@or3@"))
                input = input.replaceAll("@or3@", "<col=ff3000>");
            if (input.contains("@gr1@"))
                input = input.replaceAll("@gr1@", "<col=c0ff00>");
            if (input.contains("@gr2@"))
                input = input.replaceAll("@gr2@", "<col=80ff00>");
            if (input.contains("@gr3@"))
                input = input.replaceAll("@gr3@", "<col=40ff00>");
            if (input.contains("@369@"))
                input = input.replaceAll("@369@", "<col=336699>");
            if (input.contains("@cr1@"))
                input = input.replaceAll("@cr1@", "<img=0>");
            if (input.contains("@cr2@"))
                input = input.replaceAll("@cr2@", "<img=1>");
            if (input.contains("@cr3@"))
                input = input.replaceAll("@cr3@", "<img=2>");
            if (input.contains("@cr4@"))
                input = input.replaceAll("@cr4@", "<img=3>");
            if (input.contains("@cr5@"))
                input = input.replaceAll("@cr5@", "<img=4>");
            if (input.contains("@cr6@"))
                input = input.replaceAll("@cr6@", "<img=5>");
            if (input.contains("@cr7@"))
                input = input.replaceAll("@cr7@", "<img=6>");
            
        }

        return input;
    }

    /**
     * Tag names are the text between '<' and '>'. Names ending in '=' are matched as prefixes and
     * the rest with equals.
     */
    private static String nbspTag;
    private static String shadowTag = "shad";
    private static String shadowEndTag = "/shad";
    private static String gtTag;
    private static String transparencyEndTag;
    private static String strikeEndTag = "/str";
    private static String euroTag;
    private static String colourEndTag;
    private static String colourTag;
    private static String lineResetTag;
    private static String strikeColourTag;
    private static String strikeTag = "str";
    private static String imageTag;
    private static String transparencyTag;
    private static String iconTag;
    private static String clanIconTag;
    private static String copyrightTag;
    private static String underlineEndTag;
    private static String shadowColourTag;
    private static String ltTag;
    private static String softHyphenTag;
    private static String timesTag;
    private static String underlineColourTag;
    private static String underlineTag;
    private static String registeredTag;
    /**
     * Formatting state shared by every instance: each public draw call resets it through
     * decodeRSTag, and tags change it while a string is drawn. A value of -1 turns the shadow,
     * strike or underline off.
     */
    private static int baseColour;
    private static int shadowColour;
    private static int strikeColour;
    private static int defaultAlpha;
    private static int pendingFlagA;
    private static int underlineColour;
    private static int defaultShadowColour;
    private static int pendingFlagB;
    private static int transparency;
    private static int currentColour;
    static {
        // Sets the tag names and a starting state equal to a reset with colour 0 and no shadow, so
        // the state is defined before any draw call.
        TaggedTextRenderer.registeredTag = "reg";
        TaggedTextRenderer.timesTag = "times";
        TaggedTextRenderer.euroTag = "euro";
        TaggedTextRenderer.lineResetTag = "br";
        TaggedTextRenderer.softHyphenTag = "shy";
        TaggedTextRenderer.underlineTag = "u";
        TaggedTextRenderer.underlineEndTag = "/u";
        TaggedTextRenderer.strikeColourTag = "str=";
        TaggedTextRenderer.shadowColourTag = "shad=";
        TaggedTextRenderer.gtTag = "gt";
        TaggedTextRenderer.underlineColourTag = "u=";
        TaggedTextRenderer.colourTag = "col=";
        TaggedTextRenderer.colourEndTag = "/col";
        TaggedTextRenderer.clanIconTag = "clan=";
        TaggedTextRenderer.iconTag = "icon=";
        TaggedTextRenderer.transparencyTag = "trans=";
        TaggedTextRenderer.transparencyEndTag = "/trans";
        TaggedTextRenderer.nbspTag = "nbsp";
        TaggedTextRenderer.imageTag = "img=";
        TaggedTextRenderer.copyrightTag = "copy";
        TaggedTextRenderer.ltTag = "lt";
        TaggedTextRenderer.defaultAlpha = 256;
        TaggedTextRenderer.defaultShadowColour = -1;
        TaggedTextRenderer.pendingFlagA = 0;
        TaggedTextRenderer.shadowColour = -1;
        TaggedTextRenderer.currentColour = 0;
        TaggedTextRenderer.baseColour = 0;
        TaggedTextRenderer.strikeColour = -1;
        TaggedTextRenderer.underlineColour = -1;
        TaggedTextRenderer.pendingFlagB = 0;
        TaggedTextRenderer.transparency = 256;
    }
}
