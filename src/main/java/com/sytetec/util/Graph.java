/*
 * Keeps the data for an on-screen graph and draws it with Canvas2D lines and Client.font text.
 * Type 0 keeps a window of 75 recent values fed by addValue and draws them as a line. The
 * histogramType type counts the keys passed to recordKey and draws bars for the most frequent
 * ones. draw only reads the window, counts, sorted keys and max that those methods maintain, apart
 * from raising max in histogram mode.
 */
package com.sytetec.util;

import com.sytetec.Client;
import com.sytetec.graphics.Canvas2D;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class Graph {
    private static int nextId = 0;
    /**
     * The type code that selects histogram mode; both the constructor and draw compare type
     * against it.
     */
    public static int histogramType = 1;
    private String title;
    private String unit;
    private int limit;
    private int type;
    private int width = 150;
    private int[] values;
    /**
     * The largest value shown. It starts at 1 and never drops below 1, so the divisions in draw
     * never divide by zero.
     */
    private int max;
    /**
     * The index in values of the smallest recent value; draw writes that value's label there.
     */
    private int minIndex;
    private ArrayList<Integer> sortedKeys;
    private HashMap<Integer, Integer> counts;

    public final int getWidth() {
        return this.width;
    }

    /**
     * A line graph with a 75-sample window that starts as all zeros.
     */
    public Graph(String title) {
        this.max = 1;
        this.minIndex = 0;
        this.title = title;
        this.unit = null;
        this.limit = 75;
        this.type = 0;
        this.values = new int[this.limit];
    }

    /**
     * Only when type equals histogramType are the wider 200-pixel layout and the counting
     * collections set up.
     */
    public Graph(String title, int type) {
        this.max = 1;
        this.minIndex = 0;
        this.title = title;
        this.unit = null;
        this.type = type;
        if (this.type == histogramType) {
            this.width = 200;
            this.sortedKeys = new ArrayList<>();
            this.counts = new HashMap<>();
        }
    }

    /**
     * Adds one to the count for id, then rebuilds sortedKeys. The counts are sorted ascending and
     * walked from the highest, and for each count the keys with that count that are not already
     * listed are appended. Ties let one count add several keys, so more than ten keys can be
     * listed, and tied keys follow HashMap iteration order.
     */
    public final void recordKey(int id) {
        if (this.counts.containsKey(id)) {
            this.counts.put(id, this.counts.get(id) + 1);
        } else {
            this.counts.put(id, 1);
        }
        Integer[] array = this.counts.values().toArray(new Integer[this.counts.size()]);
        Arrays.sort(array);
        this.sortedKeys.clear();
        // Collect keys by descending count, visiting at most the ten highest counts
        int i = array.length - 1;
        for (int j = 0; i >= 0 && j != 10; i--, j++) {
            for (int key : this.counts.keySet()) {
                if (this.counts.get(key) == array[i] && !this.sortedKeys.contains(key)) {
                    this.sortedKeys.add(key);
                }
            }
        }
    }

    /**
     * Shifts the window right by one, dropping the oldest value at the end, and puts val at index
     * 0, then rescans for max and the minimum's index. Because min starts at the previous max,
     * minIndex changes only when some value is below it.
     */
    public final void addValue(int val) {
        int max = 1;
        int min = this.max;
        for (int i = this.values.length - 1; i > 0; i--) {
            this.values[i] = this.values[i - 1];
        }
        this.values[0] = val;
        for (int i = 0; i < this.values.length; i++) {
            if (this.values[i] > max) {
                max = this.values[i];
            }
            if (this.values[i] < min) {
                min = this.values[i];
                this.minIndex = i;
            }
        }
        this.max = max;
    }

    /**
     * Draws axes 110 pixels tall from (x+10, y+10), then either the line or the bars. Labels are
     * skipped while Client.font is null, but the lines are still drawn.
     */
    public final void draw(int x, int y) {
        if (Client.font != null) {
            Client.font.drawCenteredString(String.valueOf(this.title), 10 + x + this.width / 2, 5 + y, 0xffffff, 0);
            Client.font.drawStyledString(String.valueOf(this.max), 7 + x, 18 + y, 0xffffff, 0);
            if (this.type == 0) {
                Client.font.drawStyledString(String.valueOf(this.values[0]), 7 + x, 30 + y, 0xabcdef, 0);
            }
            Client.font.drawStyledString("0", 7 + x, 11 + y + 110, 0xffffff, 0);
        }
        Canvas2D.drawVerticalLineAlpha(x + 10, y + 10, 110, 0xffffff, 255);
        Canvas2D.drawHorizontalLineAlpha(x + 10, 10 + y + 110, this.width, 0xffffff, 255);
        if (this.type == 0) {
            for (int i = 0; i < this.values.length - 1; ++i) {
                // Each value is scaled to 90% of the 110-pixel height relative to max. For
                // example, value 50 with max 100 gives 50*90/100 = 45, then 45*110/100 = 49, so
                // the point sits 49 pixels above the baseline at y+119. Points are 150/75 = 2
                // pixels apart.
                Canvas2D.drawLine(x + 11 + this.width / this.values.length * i, y + 9 + 110 - this.values[i] * 90 / this.max * 110 / 100, x + 11 + this.width / this.values.length * (i + 1), y + 9 + 110 - this.values[i + 1] * 90 / this.max * 110 / 100, 0xabcdef);
                // The minimum's label is drawn 13 pixels below its point.
                if (i == this.minIndex && Client.font != null) {
                    Client.font.drawCenteredString(String.valueOf(this.values[i]), x + 11 + this.width / this.values.length * i, y + 9 + 110 - this.values[i] * 90 / this.max * 110 / 100 + 13, 0xffffff, 0);
                }
            }
        } else if (this.type == histogramType) {
            if (this.sortedKeys.size() <= 0) {
                return;
            }
            // Bar width is the integer share of the 200-pixel width; for example, 7 keys give 28
            // pixels each.
            int barWidth = this.width / this.sortedKeys.size();
            for (int i = 0; i < this.sortedKeys.size(); i++) {
                int key = this.sortedKeys.get(i);
                int count = this.counts.get(key);
                // max grows to the largest count seen and is never lowered, so the tallest bar
                // seen so far fills the full 110 pixels.
                if (count > this.max) {
                    this.max = count;
                }
                int height = (int) ((double) count / this.max * 110.0);
                Canvas2D.fillRect(x + 11 + i * barWidth, 110 - height + y + 10, barWidth, height, 0x63addf, 150);
                Canvas2D.drawVerticalLineAlpha(x + 11 + i * barWidth + barWidth, 110 - height + y + 10, height, 0x63addf, 150);
                if (Client.font != null) {
                    // A count label normally sits at the top of its bar. When the bar is taller
                    // than 100 pixels, the label moves 10 pixels down so it stays inside the
                    // graph.
                    Client.font.drawCenteredString(String.valueOf(count), x + 11 + i * barWidth + barWidth / 2, 110 - height + y + 10 + (10 + height > 110 ? 10 : 0), 0xabcdef, 0);
                    Client.font.drawCenteredString(String.valueOf(key), x + 11 + i * barWidth + barWidth / 2, y + 21 + 110, 0xabcdef, 0);
                }
            }
        }
    }
}
