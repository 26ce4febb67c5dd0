/* Stand-in for the game SDK's payment listener. */
package com.game.usdk.listener;

public interface GameUPayListener {

    void paySuccess();

    void payFail(int errCode, String errMsg);
}
