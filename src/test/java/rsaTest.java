/*
 * JUnit tests that drive the three RSA panels (key, encoding, decoding) by filling their text
 * fields, clicking their buttons and checking the displayed text. Each coding test first builds
 * the key from p=61 and q=53, then clicks maj so the panel shows n, c and the block size.
 */
import static org.junit.Assert.assertEquals;

import java.awt.TextArea;

import org.junit.Before;
import org.junit.Test;

/* TESTS RSA : les trois panneaux créés comme dans rsa.main */

public class rsaTest {

    rsa.rsacle lecle;
    rsa.rsacode lecode;
    rsa.rsadecode ledecode;

    /**
     * Fresh panels are built for each test, but the key values read from rsa.rsavar are static and
     * carry over between tests.
     */
    @Before
    public void panneaux(){
	lecle=new rsa.rsacle();
	lecode=new rsa.rsacode();
	ledecode=new rsa.rsadecode();
    }

    void cle(String p, String q){
	lecle.tp.setText(p); lecle.tq.setText(q);
	lecle.ok.doClick();
    }

    void coder(String texte){
	cle("61","53");
	lecode.maj.doClick();
	lecode.ta.setText(texte);
	lecode.code.doClick();
    }

    @Test
    public void cle(){
	cle("61","53");
	// n=61*53=3233 and (p-1)(q-1)=3120; 7*1783=12481=4*3120+1.
	assertEquals("\nn = 3233\n\nc = 7\n\nd = 1783", lecle.ta.getText());
	lecle.suivant.doClick();
	assertEquals("\nn = 3233\n\nc = 11\n\nd = 851", lecle.ta.getText());
    }

    @Test
    public void code(){
	coder("Hello World!");
	assertEquals("3233 7 3", lecode.tn.getText()+" "+lecode.te.getText()+" "+lecode.tng.getText());
	assertEquals("HELLO WORLD", lecode.ta.getText());
	// A=01 to Z=26 and space=27; the "!" is dropped.
	assertEquals("08 05 12 12 15 27 23 15 18 12 04 ", lecode.tb.getText());
	// 080 512 121 527 231 518 120 4, chacun puissance 7 modulo 3233
	assertEquals("3115 2631 731 2689 292 803 55 219 \n", lecode.tc.getText());
    }

    @Test
    public void decode(){
	coder("Hello World!");
	ledecode.maj.doClick();
	assertEquals("3233 1783 3", ledecode.tn.getText()+" "+ledecode.td.getText()+" "+ledecode.tng.getText());
	ledecode.ta.setText(lecode.tc.getText());
	ledecode.code.doClick();
	assertEquals("0805121215272315181204", ledecode.tb.getText());
	assertEquals("HELLO WORLD\n", ledecode.tc.getText());
    }

    @Test
    public void efface(){
	TextArea[] zones={lecode.ta, lecode.tb, lecode.tc, ledecode.ta, ledecode.tb, ledecode.tc};
	for(TextArea z: zones) z.setText("123");
	lecode.eff.doClick(); ledecode.eff.doClick();
	for(TextArea z: zones) assertEquals("", z.getText());
    }

    @Test
    public void pNonNombreGardeLePrecedent(){
	cle("61","53");
	cle("abc","53");
	assertEquals("61", lecle.tp.getText());
	assertEquals("\nn = 3233\n\nc = 7\n\nd = 1783", lecle.ta.getText());
    }

    @Test
    public void pqNonPremiersRefuses(){
	// A valid key is set first so the check below does not depend on an earlier test.
	cle("61","53");
	cle("15","21");
	assertEquals("p et q doivent être premiers", lecle.ta.getText());
	assertEquals("3233 7 1783", rsa.rsavar.n+" "+rsa.rsavar.c+" "+rsa.rsavar.d);
    }

    @Test
    public void plusDeC(){
	cle("2","7");
	// (p-1)(q-1)=6 here; 5*5=25=4*6+1, and for c=7, 7*1=7=6+1.
	assertEquals("\nn = 14\n\nc = 5\n\nd = 5", lecle.ta.getText());
	lecle.suivant.doClick();
	assertEquals("\nn = 14\n\nc = 7\n\nd = 1", lecle.ta.getText());
	lecle.suivant.doClick();
	assertEquals("\nn = 14\n\nplus de c", lecle.ta.getText());
    }

    @Test
    public void paireHorsAlphabet(){
	ledecode.tn.setText("3233"); ledecode.td.setText("1"); ledecode.tng.setText("3");
	ledecode.ta.setText("999");
	ledecode.code.doClick();
	assertEquals("0999", ledecode.tb.getText());
	assertEquals("I?\n", ledecode.tc.getText());
    }
}
