/*
 * An IOException subtype with no message, recognised only by its type.
 */
package com.mivaro.beusoft.base.retrofit;

import java.io.IOException;

public class TokenErrorException extends IOException{

    public TokenErrorException() {
        super();
    }
}
