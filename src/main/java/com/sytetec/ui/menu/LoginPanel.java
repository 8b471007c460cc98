/*
 * Draws and drives the login panel of the world list screen. prepareDraw paints either the login
 * form with its row of network icons or the world list, then lays an error box over both when
 * Client.errorMessage is not empty. handleInput works out which control the pointer is over, acts
 * on clicks, and types keys into Client.username or Client.password as
 * WorldListScreen.focusedField picks. The two methods share hoverIndex, so drawing highlights the
 * control handleInput last found. Both do nothing until the owner reports it is initialized.
 */
package com.sytetec.ui.menu;

import app.console.Console;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.ClientProperties;
import com.sytetec.config.AppInfo;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.ui.Element;
import com.sytetec.util.KeyboardState;
import com.sytetec.util.NameCodec;

final class LoginPanel extends Element {
    private int textX;
    /**
     * Codes for the hovered control: a network icon index, 4 username, 5 password, 6 error close
     * box, 7 remember-me, 8 login, 9 world list toggle, or -1 for none.
     */
    private int hoverIndex;
    /**
     * Holds hoverIndex from the previous update so handleInput can tell whether the highlight
     * changed.
     */
    private int lastHoverIndex;
    private WorldListScreen owner;

    LoginPanel(WorldListScreen owner, int x, int y, int panelWidth, int panelHeight) {
        // The height is fixed at 250 whatever panelHeight is passed.
        super(x, y, panelWidth, 250);
        this.owner = owner;
        // Centre of the text column on the left of a 428-wide box centred in the panel: with a
        // width of 500 this is 250 - 214 + 108 = 144.
        textX = width / 2 - 214 + 108;
        hoverIndex = -1;
        lastHoverIndex = -1;
    }

    @Override
    public final void prepareDraw() {
        if (!this.owner.initialized) {
            return;
        }

        // Shifting the background by minus the panel position keeps it lined up with the rest of
        // the screen.
        WorldListScreen.drawBackground(-this.x, -this.y);

        if (!WorldListScreen.showWorldList) {
            Console.drawSpriteCentered(Client.titleBackdrop, this.width / 2, this.height / 2);
            Client.fonts[8].drawString("If you have any questions,", this.textX, 100, WorldListScreen.defaultTextColor, true);
            Client.fonts[8].drawString("experience any issues, or", this.textX, 120, WorldListScreen.defaultTextColor, true);
            Client.fonts[8].drawString("simply wish to reach us,", this.textX, 140, WorldListScreen.defaultTextColor, true);
            Client.fonts[8].drawString("reach out using the", this.textX, 160, WorldListScreen.defaultTextColor, true);
            Client.fonts[8].drawString("networks below.", this.textX, 180, WorldListScreen.defaultTextColor, true);
            Console.drawSpriteCentered(WorldListScreen.titleSprite, this.textX, 190);
            // Icons sit 40 pixels apart from width / 2 - 187, the same boxes handleInput tests;
            // the hovered icon is drawn at alpha 256, the rest at 175.
            for (int index = 0; index < WorldListScreen.networkSprites.length; ++index) {
                Console.drawSpriteAlpha(WorldListScreen.networkSprites[index], this.width / 2 - 214 + 27 + index * 40, 195, this.hoverIndex == index ? 256 : 175);
            }
            Client.fonts[7].drawString("Welcome to " + AppInfo.NAME, this.width / 2, 50, 0xffffff, true);
            WorldListScreen.drawInputField("Username", Client.username, this.width / 2 + 20, 100, WorldListScreen.focusedField == 0, this.hoverIndex == 4, false);
            WorldListScreen.drawInputField("Password", Client.password, this.width / 2 + 20, 150, WorldListScreen.focusedField == 1, this.hoverIndex == 5, true);
            // Sprite index: remember-me on gives 1, or 3 when hovered; off gives 0, or 2 when
            // hovered.
            Console.drawSprite(Client.titleSprites[ClientProperties.getBoolean("remember-me") ? (this.hoverIndex == 7 ? 3 : 1) : (this.hoverIndex == 7 ? 2 : 0)], this.width / 2 + 20, 180);
            Client.fonts[15].draw("Remember me", this.width / 2 + 41, 195, this.hoverIndex == 7 ? 0xffffff : WorldListScreen.defaultTextColor, true);
            Console.drawSprite(Client.buttonSprites[this.hoverIndex == 8 ? 1 : 0], this.width / 2 + 15, 202);
            Client.fonts[15].drawString("Login", this.width / 2 + 15 + 44, 219, this.hoverIndex == 8 ? 0xd3d3d3 : WorldListScreen.defaultTextColor, true);
            Console.drawSprite(Client.buttonSprites[this.hoverIndex == 9 ? 1 : 0], this.width / 2 + 20 + 89, 202);
            Client.fonts[15].drawString(WorldListScreen.showWorldList ? "Close List" : "World List", this.width / 2 + 20 + 89 + 44, 219, this.hoverIndex == 9 ? 0xd3d3d3 : WorldListScreen.defaultTextColor, true);
        } else {
            Console.drawSpriteCentered(WorldListScreen.worldButtonSprites[1], this.width / 2, this.height - WorldListScreen.worldButtonSprites[0].height / 2 - 38);
            Client.fonts[7].drawString(AppInfo.NAME + " World List", this.width / 2, this.height - WorldListScreen.worldButtonSprites[0].height / 2 - 41, WorldListScreen.defaultTextColor, true);
            // Drawn 160 pixels up, the same offsets passed to handleWorldListInput, so hit areas
            // match the drawing.
            WorldListScreen.drawWorldList(0, -160, this.width);
        }

        // The error box is drawn in either mode, over a dark 419 by 169 backdrop with a red close
        // box at its top right.
        if (!Client.errorMessage.isEmpty()) {
            Canvas2D.fillRect(this.width / 2 - 214 + 6, 69, 419, 169, 0, 215);
            Canvas2D.fillRect(this.width / 2 + 214 - 24, 69, 20, 20, 0xff0000, this.hoverIndex == 6 ? 200 : 100);
            Canvas2D.outlineRect(this.width / 2 + 214 - 24, 69, 20, 20, 0xff0000, this.hoverIndex == 6 ? 200 : 100);
            Client.fonts[8].drawString("x", this.width / 2 + 214 - 14, 84, 0xffffff, this.hoverIndex == 6 ? 256 : 200, true);
            // Lines are wrapped to 380 pixels in font 8.
            String[] wrappedLines = NameCodec.wrapLines(Client.fonts[8], Client.errorMessage, 380);
            for (int lineIndex = 0; lineIndex < wrappedLines.length; ++lineIndex) {
                int textColor = 0xff9933;
                // A line holding the website address is drawn blue instead of orange.
                if (wrappedLines[lineIndex].contains(AppInfo.buildWebsiteUrl())) {
                    textColor = 0x4db8ff;
                }
                // Lines are 20 apart from a start raised by (count / 2) * 10 with integer
                // division: 3 lines in a 250-high panel start at 125 - 10 + 30 = 145, then 165 and
                // 185.
                Client.fonts[8].drawString(wrappedLines[lineIndex], this.width / 2, this.height / 2 - wrappedLines.length / 2 * 10 + 30 + lineIndex * 20, textColor, true);
            }
        }
    }

    @Override
    public final void handleInput() {
        // Returning here leaves hoverIndex as it was, so the last highlight stays while the client
        // is busy.
        if (!this.owner.initialized || Client.busy)
            return; // Silently ignore updates during busy states

        if (!Assets.isLoaded()) return;

        // Clearing to -1 means only a control still under the pointer sets a highlight this
        // update.
        this.lastHoverIndex = this.hoverIndex;
        this.hoverIndex = -1;

        // In world list mode every input goes to the world list handler and the login controls are
        // not tested.
        if (WorldListScreen.showWorldList) {
            WorldListScreen.handleWorldListInput(this, 0, -160, this.width);
        } else if (Client.errorMessage.isEmpty()) {
            // A click opens the link at the same index in AppInfo.socialLinks and ends the update,
            // so no other control or key is handled.
            for (int i = 0; i < WorldListScreen.networkSprites.length; i++) {
                if (this.isHovered(this.width / 2 - 214 + 27 + i * 40, 195, 40, 40)) {
                    this.hoverIndex = i;
                }
                if (this.isClicked(this.width / 2 - 214 + 27 + i * 40, 195, 40, 40)) {
                    Assets.openUrl(AppInfo.socialLinks[i]);
                    return;
                }
            }

            // The hit boxes below match where prepareDraw places each field and button.
            if (this.isHovered(this.width / 2 + 20, 100, 173, 27)) {
                this.hoverIndex = 4;
            }
            if (this.isClicked(this.width / 2 + 20, 100, 173, 27)) {
                // The focused field: 0 for username, 1 for password, and -1 for none, in which case
                // keys are not read.
                WorldListScreen.focusedField = 0;
            }
            if (this.isHovered(this.width / 2 + 20, 150, 173, 27)) {
                this.hoverIndex = 5;
            }
            if (this.isClicked(this.width / 2 + 20, 150, 173, 27)) {
                WorldListScreen.focusedField = 1;
            }
            if (this.isHovered(this.width / 2 + 20, 180, 173, 15)) {
                this.hoverIndex = 7;
            }
            // Toggling remember-me returns at once, so typed keys wait for the next update.
            if (this.isClicked(this.width / 2 + 20, 180, 173, 15)) {
                ClientProperties.set("remember-me", !ClientProperties.getBoolean("remember-me"));
                return;
            }
            if (this.isHovered(this.width / 2 + 15, 202, 89, 28)) {
                this.hoverIndex = 8;
            }
            // A login click does not return; the remaining checks and key reading still run this
            // update.
            if (this.isClicked(this.width / 2 + 15, 202, 89, 28)) {
                Assets.login(Client.username, Client.password, false);
            }
            if (this.isHovered(this.width / 2 + 20 + 89, 202, 89, 28)) {
                this.hoverIndex = 9;
            }
            // Besides flipping the world list, this sets the action bar visible.
            if (this.isClicked(this.width / 2 + 20 + 89, 202, 89, 28)) {
                WorldListScreen.showWorldList = !WorldListScreen.showWorldList;
                WorldListScreen.actionBar.visible = true;
            }
            // Keys are read only while a field has focus.
            if (WorldListScreen.focusedField != -1) {
                // Reads queued characters until -1; a backtick toggles the console and leaves any
                // remaining keys for a later update.
                for (int val = KeyboardState.readChar(); val != -1; val = KeyboardState.readChar()) {
                    if (val == '`') {
                        Console.toggle();
                        break;
                    }
                    if (!Console.open) {
                        boolean allowedChar = false;
                        // Only characters found in Client.allowedChars are appended; backspace,
                        // tab and line breaks are handled apart.
                        for (int i = 0; i < Client.allowedChars.length(); i++) {
                            if (val == Client.allowedChars.charAt(i)) {
                                allowedChar = true;
                                break;
                            }
                        }
                        switch (WorldListScreen.focusedField) {
                            case 0:
                                // Code 8 is backspace and removes the last character when there is
                                // one.
                                if (val == 8 && Client.username.length() > 0) {
                                    Client.username = Client.username.substring(0, Client.username.length() - 1);
                                }
                                // Tab, line feed or carriage return in the username moves focus to
                                // the password.
                                switch (val) {
                                    case 9:
                                    case 10:
                                    case 13:
                                        WorldListScreen.focusedField = 1;
                                        break;
                                }
                                if (allowedChar) {
                                    Client.username += (char) val;
                                }
                                // The name is cut to 12 characters and then passed through
                                // NameCodec.capitalize after every key.
                                if (Client.username != null && Client.username.length() > 12) {
                                    Client.username = Client.username.substring(0, 12);
                                }
                                Client.username = NameCodec.capitalize(Client.username);
                                break;
                            case 1:
                                if (val == 8 && Client.password.length() > 0) {
                                    Client.password = Client.password.substring(0, Client.password.length() - 1);
                                }
                                // In the password, tab or carriage return moves focus back to the
                                // username, while line feed submits the login.
                                switch (val) {
                                    case 9:
                                    case 13:
                                        WorldListScreen.focusedField = 0;
                                        break;
                                    case 10:
                                        Assets.login(Client.username, Client.password, false);
                                        break;
                                }
                                if (allowedChar) {
                                    Client.password += (char) val;
                                }
                                // The password is cut to 20 characters.
                                if (Client.password != null && Client.password.length() > 20) {
                                    Client.password = Client.password.substring(0, 20);
                                }
                        }
                        // Goes on to the next queued key; only the console branch below stops
                        // after one.
                        continue;
                    }
                    // Console is open: a single key goes to its input line
                    Console.type(val);
                    break;
                }
                // Set after any key reading, even when no key was queued.
                this.visible = true;
            }
        } else {
            // While an error shows, only its close box and the register area respond.
            if (this.isHovered(this.width / 2 + 214 - 24, 69, 20, 20)) {
                this.hoverIndex = 6;
            }
            if (this.isClicked(this.width / 2 + 214 - 24, 69, 20, 20)) {
                Client.errorMessage = "";
                return;
            }
            // For login responses 3 and 22 a click in the 429 by 200 area opens the register page;
            // the close box is tested first and returns, so it wins where they overlap.
            if (Client.loginResponse == 3 || Client.loginResponse == 22) {
                if (this.isClicked(this.width / 2 - 214, 69, 429, 200)) {
                    Assets.openUrl(AppInfo.buildWebsiteUrl() + "register");
                    return;
                }
            }
        }
        // Sets visible when the highlighted control changed since the last update.
        if (this.hoverIndex != this.lastHoverIndex) {
            this.visible = true;
        }
    }
}
