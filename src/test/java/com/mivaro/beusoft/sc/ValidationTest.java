/*
 * Checks ValidationUtils' bounds for phone, code, password and nickname. Every refusal must both
 * return false and leave its message as the latest toast, shown through the MessageHandler passed
 * in. A LoginActivity serves as that handler.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.MessageHandler;
import unnamed.ValidationUtils;

public class ValidationTest extends AppTest {
    /**
     * Both halves matter: a check that returns false without a toast, or that shows the wrong
     * message, fails here.
     */
    private static void refused(boolean passed, String message) {
        assertFalse(passed);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneNeedsElevenDigitsAndCodeIsRequired() {
        MessageHandler screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        refused(ValidationUtils.checkPhone(screen, ""), "请输入手机号");
        // Ten digits here and twelve next are refused with the same message; eleven pass.
        refused(ValidationUtils.checkPhone(screen, "1380000000"), "请输入11位的手机号");
        refused(ValidationUtils.checkPhone(screen, "138000000011"), "请输入11位的手机号");
        assertTrue(ValidationUtils.checkPhone(screen, "13800000001"));
        refused(ValidationUtils.checkVerifyCode(screen, ""), "请输入验证码");
        // Any non-empty code passes, even a single character.
        assertTrue(ValidationUtils.checkVerifyCode(screen, "1"));
    }

    @Test
    public void passwordTakesSixToElevenAndNicknameUpToEight() {
        MessageHandler screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        refused(ValidationUtils.checkPassword(screen, ""), "请输入密码");
        // Five and twelve characters are refused; six and eleven, the two bounds, pass.
        refused(ValidationUtils.checkPassword(screen, "12345"), "请输入6到11位密码");
        refused(ValidationUtils.checkPassword(screen, "123456789012"), "请输入6到11位密码");
        assertTrue(ValidationUtils.checkPassword(screen, "123456"));
        assertTrue(ValidationUtils.checkPassword(screen, "12345678901"));
        refused(ValidationUtils.checkNickname(screen, ""), "请输入昵称");
        // Nine characters are refused and eight accepted. The limit counts characters, since eight
        // Chinese characters are far more than eight bytes.
        refused(ValidationUtils.checkNickname(screen, "一二三四五六七八九"), "请输入8位以内的昵称");
        assertTrue(ValidationUtils.checkNickname(screen, "一二三四五六七八"));
    }
}
