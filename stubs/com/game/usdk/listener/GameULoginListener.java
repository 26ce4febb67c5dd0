/* Stand-in for the game SDK's login listener. */
package com.game.usdk.listener;

public interface GameULoginListener {

    void loginSuccess();

    void loginFail(int errCode, String errMsg);
}
