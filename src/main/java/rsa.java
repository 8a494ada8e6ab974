/*
 * Runs a small RSA demonstration in three Swing windows: one builds a key from two primes, one
 * encrypts text, one decrypts it. The key panel's "ok" and ">>" buttons publish n, c and d into
 * the shared static holder rsavar, and each "maj" button copies them from there into its own
 * panel, so the key is built before "maj" is pressed. Encryption maps each accepted character to a
 * two-digit code, joins the codes, cuts the digit string into blocks of ng digits and raises each
 * block to c mod n. Decryption raises each number to d mod n, restores the zeros lost at the front
 * of blocks and turns digit pairs back into characters.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/* CODE RSA */

public class rsa {

    final static long serialVersionUID = 220828;

    /**
     * Each frame exits the program when closed, so closing any one of the three windows ends all
     * of them; the offsets of 20 pixels keep the windows from covering one another.
     */
    public static void main(String[] args){
        int lar=500, lon=300;
        JFrame f0=new JFrame("RSAclé"), f1=new JFrame("RSAcode");
        JFrame f2=new JFrame("RSAdécode");

        // JPanel
        rsacle lecle=new rsacle();
        rsacode lecode=new rsacode();
        rsadecode ledecode=new rsadecode();

        f0.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f0.add(lecle); f0.setSize(lar,lon); f0.setVisible(true);
        f1.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f1.add(lecode); f1.setSize(lar,lon); f1.setLocation(20,20);
        f1.setVisible(true);
        f2.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f2.add(ledecode); f2.setSize(lar,lon); f2.setLocation(40,40);
        f2.setVisible(true);
    }

    /**
     * Static fields shared by the three panels, since each panel is a separate object with no
     * reference to the others.
     */
    protected static class rsavar{
	static BigInteger n, c, d;
	static int ng;
    }

    protected static class rsacle extends JPanel
                                  implements ActionListener{
	final static long serialVersionUID = 220828;
	JTextField tp, tq;
	TextArea ta;
	BigInteger p, q, n, pm1qm1, c, d, deux, trois;
        JButton suivant, ok;
	boolean recalc, b;

	public rsacle(){
	    setFont(new Font("Arial",Font.PLAIN,12));
	    setLayout(new BorderLayout());

	    // panel nord
	    JPanel nord=new JPanel();
	    nord.setBackground(Color.lightGray);
	    add(nord, BorderLayout.NORTH);
	    nord.add(new JLabel("p ="));
	    nord.add(tp=new JTextField(5));
	    nord.add(new JLabel("q ="));
	    nord.add(tq=new JTextField(5));
	    nord.add(ok=new JButton("ok"));
	    ok.addActionListener(this);
	    nord.add(suivant=new JButton(">>"));
	    suivant.addActionListener(this);
	    
	    // centre
	    add(ta=new TextArea(),BorderLayout.CENTER);
	    deux=BigInteger.valueOf(2);
	    trois=BigInteger.valueOf(3);
	    // Every constructor sets the shared values to zero, so pressing "maj" before "ok" shows n
	    // = 0.
	    rsavar.n=rsavar.c=rsavar.d=p=q=n=pm1qm1=c=d=BigInteger.ZERO;
	}
	/**
	 * Returns true for 2 at once; any other value must pass four rounds of the probabilistic test
	 * and then trial division by odd numbers, so the result does not rest on chance alone.
	 */
	private boolean premier(BigInteger BI){
	boolean b=false;
	BigInteger div;

	// test probabilisant
	b=BI.isProbablePrime(4);

	// bigint égal à 2 ?
	if(b){
	    if(BI.compareTo(deux)==0) return true; else b=true;
	}
	if(!b) return false;

	// test exhaustif
	b=true; div=trois;
	// Stops at the first divisor that leaves no remainder, or once div squared exceeds BI; for 3
	// the loop never runs because 9 > 3.
	while (b && div.multiply(div).compareTo(BI)<=0){
	    b=BI.remainder(div).compareTo(BigInteger.ZERO)!=0;
	    div=div.add(deux);
	}

	return b;
	}
	public void actionPerformed(ActionEvent e){
	    String out="";

	    // calcul des paramètres
	    if(e.getSource()==ok){
		// Text that does not parse leaves the previous p or q in place, and the primality check
		// below rejects the starting value of zero.
		try{p=new BigInteger(tp.getText());}
		    catch(NumberFormatException eaa){}
		try{q=new BigInteger(tq.getText());}
		    catch(NumberFormatException eaa){}
		if(!premier(p) || !premier(q)){ta.setText("p et q doivent être premiers"); return;}
		// Starting c at 1 makes the search begin at 3; ">>" skips this block and goes on from the
		// current c to the next candidate.
		c=BigInteger.ONE;
		rsavar.n=n=p.multiply(q);
		pm1qm1=p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE));
	    }

	    // saisie des données
	    tp.setText(p.toString()); tq.setText(q.toString());
	    out+="\nn = "+n.toString()+"\n\n";

	    // choix de c : premier impair suivant premier avec pm1qm1
	    boolean cg;
	    BigInteger cn=c.add(deux);
	    // Tries odd values; cg stays true only if the search reached pm1qm1 while every candidate
	    // shared a factor with it.
	    while ((cg=cn.gcd(pm1qm1).compareTo(BigInteger.ONE)!=0) && cn.compareTo(pm1qm1)<0)
		cn=cn.add(deux);

	    // choix de d si possible
		if(!cg){
		c=cn;
		BigInteger dp=BigInteger.ONE;
		// Finds the smallest k >= 1 with 1 + k*pm1qm1 divisible by c, so c*d ≡ 1 mod pm1qm1; since
		// gcd(c, pm1qm1) = 1, this takes at most c steps. Example p=5, q=11: pm1qm1=40, c=3, dp=41
		// then 81, d=27.
		do{
		    dp=dp.add(pm1qm1);

		}while(dp.remainder(c).compareTo(BigInteger.ZERO)!=0);
		rsavar.d=d=dp.divide(c);
	    }

	    // sortie ou not ?
	    if(cg) out+="plus de c"; else{
		out+="c = "+c.toString()+"\n\nd = "+d.toString();
		rsavar.c=c;
	    }
	    ta.setText(out);
	}
    }

    protected static class rsacode extends JPanel
                                 implements ActionListener{
	final static long serialVersionUID = 220828;
	
	JTextField tn, te, tng;
	TextArea ta, tb, tc;
	JButton maj, code, eff;
	int ng;
	BigInteger n, c;
	String alphanum;

	public rsacode(){
	    setFont(new Font("Arial",Font.PLAIN,10));
	    setBackground(Color.lightGray);
	    rsavar.n=rsavar.c=n=c=BigInteger.ZERO;
	    add(new JLabel("n ="));
	    add(tn=new JTextField(n.toString(),5));
	    add(new JLabel("c ="));
	    add(te=new JTextField(c.toString(),5));
	    add(new JLabel("nb ="));
	    add(tng=new JTextField("1",1));
	    ng=1;
	    add(maj=new JButton("maj"));
	    maj.addActionListener(this);
	    add(code=new JButton("code"));
	    code.addActionListener(this);
	    add(eff=new JButton("x"));
	    eff.addActionListener(this);
	    add(ta=new TextArea(2,40));
	    add(tb=new TextArea(2,40));
	    add(tc=new TextArea(2,40));

	    alphanum="ABCDEFGHIJKLMNOPQRSTUVWXYZ 0123456789";
	}
	public void actionPerformed(ActionEvent e){
	    String out="", outi="", num="";
	    String s;
	    int i, j, lng;
	    char aa;
	    BigInteger y;


	    if(e.getSource()==maj){

		// n, c et ng
		tn.setText(rsavar.n.toString());
		n=rsavar.n;
		te.setText(rsavar.c.toString());
		y=BigInteger.TEN;
		ng=0;
		// Counts the powers of ten below n, so 10^ng < n and every block of ng digits is less than
		// n. Example n=3233: 10, 100 and 1000 are below it, so ng=3; n=55 gives ng=1.
		while(y.compareTo(n)<0){
		    y=y.multiply(BigInteger.TEN);
		    ng++;
		}
		rsavar.ng=ng;
		tng.setText(Integer.toString(ng));

	    }else if(e.getSource()==eff){

		ta.setText("");
		tb.setText("");
		tc.setText("");

	    }else if(e.getSource()==code){

		// n, c et ng
		try{n=new BigInteger(tn.getText());}
		    catch(NumberFormatException eaa){}
		try{c=new BigInteger(te.getText());}
		    catch(NumberFormatException eaa){}
		lng=ng;
		// The field's value is kept only if it parses and is positive; otherwise the previous ng
		// stays.
		try{lng=Integer.parseInt(tng.getText());}
		    catch(NumberFormatException eaa){}
		if(lng>0) ng=lng;
		rsavar.ng=ng;
		tng.setText(Integer.toString(ng));

		// texte ta1 -> out + codage ta2 -> outi
		s=ta.getText().toUpperCase();
		if(s.length()!=0){
		    {

			// code sur 2
			for(i=0;i<s.length();i++){
			    aa=s.charAt(i);
			    // One-based position in alphanum, padded to two digits: 'A' becomes 01, space
			    // becomes 27, '9' becomes 37. Characters not in alphanum are dropped from both
			    // outputs and from the echoed text.
			    j=alphanum.indexOf(aa)+1;
			    if(j>0){
				if(j<10){
				    out+="0";
				    outi+="0";
				}
				out+=Integer.toString(j);
				outi+=Integer.toString(j)+" ";
				num+=aa;
			    }
			}

			// sortie 1
			ta.setText(num);
			tb.setText(outi);
		    }

		    // découpage en blocs de ng chiffres
		    int pu=0, nu=0;
		    // The array has one extra slot for a shorter final block. Example "0809" with ng=3
		    // gives blocks 080 and 9; BigInteger drops the leading zero, which the decoder
		    // restores.
		    int nut=out.length()/ng;
		    BigInteger[] u=new BigInteger[nut+1];
		    for(i=0;i<nut;i++){
			j=nu+ng;
			u[pu++]=new BigInteger(out.substring(nu,j));
			nu=j;
		    }
		    if((out.length()%ng)!=0)
			u[pu++]=new BigInteger(out.substring(nu));

		    // chiffrement
		    for(i=0;i<pu;i++) u[i]=u[i].modPow(c,n);

		    // formatage u->out
		    out="";
		    for(i=0;i<pu;i++) out+=u[i].toString()+" ";

		    // sortie 2
		    tc.setText(out+"\n");
		}
	    }
	}
    }


    protected static class rsadecode extends JPanel
                                 implements ActionListener{
	final static long serialVersionUID = 220828;
	
	JTextField tn, td, tng;
	TextArea ta, tb, tc;
	JButton maj, code, eff;
	int ng;
	BigInteger n, d;
	String alphanum;

	public rsadecode(){
	    setFont(new Font("Arial",Font.PLAIN,10));
	    setBackground(Color.lightGray);
	    rsavar.n=rsavar.d=n=d=BigInteger.ZERO;
	    add(new JLabel("n ="));
	    add(tn=new JTextField(n.toString(),5));
	    add(new JLabel("d ="));
	    add(td=new JTextField(d.toString(),5));
	    add(new JLabel("nb ="));
	    add(tng=new JTextField("1",2));
	    ng=1;
	    add(maj=new JButton("maj"));
	    maj.addActionListener(this);
	    add(code=new JButton("décode"));
	    code.addActionListener(this);
	    add(eff=new JButton("x"));
	    eff.addActionListener(this);
	    add(ta=new TextArea(2,40));
	    add(tb=new TextArea(2,40));
	    add(tc=new TextArea(2,40));

	    alphanum="ABCDEFGHIJKLMNOPQRSTUVWXYZ 0123456789";
	}
	public void actionPerformed(ActionEvent e){
	    String s;
	    int i, j, pu;
	    BigInteger y;


	    if(e.getSource()==maj){

		// n et d
		tn.setText(rsavar.n.toString());
		n=rsavar.n;
		td.setText(rsavar.d.toString());


		// ng
		y=BigInteger.TEN;
		ng=0;
		while(y.compareTo(n)<0){
		    y=y.multiply(BigInteger.TEN);
		    ng++;
		}
		rsavar.ng=ng;
		tng.setText(Integer.toString(ng));

	    }else if(e.getSource()==eff){

		ta.setText("");
		tb.setText("");
		tc.setText("");

	    }else if(e.getSource()==code){

		// n et d
		try{n=new BigInteger(tn.getText());}
		    catch(NumberFormatException eaa){}

		try{d=new BigInteger(td.getText());}
		    catch(NumberFormatException eaa){}

		// ng
		i=ng;
		try{i=Integer.parseInt(tng.getText());}
		    catch(NumberFormatException eaa){}
		if(i>0) ng=i;
		rsavar.ng=ng;
		tng.setText(Integer.toString(ng));

		// texte chiffré de ta
		s=ta.getText();
		if(s!=null && s.length()!=0){

		    // mise en tableau u[]
		    StringTokenizer st=new StringTokenizer(s," ",false);
		    // Splits on spaces only, so the encoded numbers must be separated by single or
		    // repeated spaces.
		    BigInteger[] u=new BigInteger[Math.max(1,st.countTokens())];
		    pu=0;
		    while(st.hasMoreTokens()){
			s=st.nextToken();
			// pu counts only tokens that parse, so a bad token is skipped and does not leave a gap
			// in u.
			try{u[pu]=new BigInteger(s); pu++;}

			    catch(NumberFormatException eaa){}
		    }

		    // déchiffrement
		    for(i=0;i<pu;i++) u[i]=u[i].modPow(d,n);

		    // formatage dans commun
		    String commun="";
		    // Each block except the last is padded to ng digits, because encoding cut full blocks
		    // of exactly ng digits and leading zeros vanished in the numbers.
		    for(i=0;i<pu-1;i++){
			j=u[i].toString().length();
			for(int k=j;k<ng;k++) commun+="0";
			commun+=u[i].toString();
		    }
		    s=u[pu-1].toString();
		    // The complete code string always has an even length, so one zero goes before the last
		    // block when its length would make the total odd. Example ng=3: blocks 80 and 9 give
		    // "080", then "9" keeps the length even, giving "0809".
		    if((commun.length()%2)==0 && (s.length()%2)==0 
			     ||
		      (commun.length()%2)!=0 && (s.length()%2)!=0)
			commun=commun+s;
			 else
			commun=commun+"0"+s;

		    tb.setText(commun);

		    //formatage dans alpha
		    String alpha="";
		    j=commun.length();
		    int ialpha=alphanum.length();
		    // Reads two digits at a time as a one-based index into alphanum; "08" becomes 'H', and
		    // 00 or any code above the alphabet's length becomes '?'.
		    for(i=0;i<j;i+=2){
			s=commun.substring(i,i+2);
			pu=Integer.parseInt(s);
			if(pu<1 || pu>ialpha) alpha+="?"; 
			else alpha+=alphanum.charAt(pu-1);
		    }

		    tc.setText(alpha+"\n");
		    
		}
	    }
	}
    }
}
