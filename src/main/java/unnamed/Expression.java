/*
 * Parses a calculator input string into a flat list of tokens and evaluates it in place by
 * precedence. tokenize turns each operator character into a token whose level comes from the
 * precedence table, turns each run of digits into a number token, and evaluates bracketed parts
 * recursively into single number tokens. evaluate then sweeps the shared token list once for each
 * level from 0 to 9; reduce collapses a token with its neighbours into one number token at level 3
 * and removes the neighbours from the list. Settings supplies the radix, the angle mode and the
 * stored values, and numbers are built as NumberValue in radix 10 or as BigNumberValue otherwise.
 */
package unnamed;

import java.util.Vector;

public final class Expression 
{

  /**
   * Cursor into the source string shared across the recursive tokenize calls; a nested call for a
   * bracket leaves it on the ')' so the outer loop continues after it.
   */
  private static int position;
  /**
   * The level evaluate is currently reducing; reduce reads it to parse literals at 0 and to join
   * adjacent numbers at 3.
   */
  private static int phase=0;

   /**
    * The list evaluate works on; each tokenize call replaces it, so a nested bracket call
    * overwrites it before the outer call installs its own list.
    */
   public static Vector tokens;
   /**
    * Has one entry for each character of OPS in tokenize (40 in all), at the same index; the entry
    * becomes the token's level.
    */
   private static final byte[] precedence =
          { 0, 0, 0, 0, 0,
            2, 2, 2, 2, 2,
            2, 2, 2, 2, 2,
            2, 2, 2, 2, 2,
            2, 2, 2, 2, 2,
           10, 10, 5, 5, 4,
            4, 4, 9, 7, 4,
            1, 6, 6, 1, 1 };

  public char op;
  public byte level;
  private CalcNumber num;
  private String str;

  private Expression(char c, byte l, String s) 
  {
    op=c;
    str=s;
    level=l;
  }

  private Expression(char c, byte l, CalcNumber n) 
  {
    op=c;
    num=n;
    level=l;
  }

  /**
   * Indexed by setting 27 (0-2, the choices DataFormatForm offers); resolve applies it to every
   * operand when setting 26 selects a radix other than 10.
   */
  private static final BigNumberValue[] limits=
          { new BigNumberValue("255", 10),
            new BigNumberValue("65535", 10),
            new BigNumberValue("4294967295", 10) };
  
   /**
    * Reduces the token first so its num is filled, then returns that token's own num object for
    * the caller to combine.
    */
   private CalcNumber resolve(int i)
   {
     reduce(i);
     if (Settings.getInt((byte) 26) > 0)
     {
       num.multiply(limits[Settings.getInt((byte) 27)]);
     }
     return num;
   }
   
   private static CalcNumber newNumber(CalcNumber m)
   {
     if (Expression.currentRadix() == 10)
     {
       return new NumberValue(m);
     }
     else
     {
       return new BigNumberValue(m);
     }
   }
   
   private static CalcNumber newNumber(String s, int radix)
   {
     if(radix == 10)
     {
       return new NumberValue(s, radix);
     }
     else
     {
       return new BigNumberValue(s, radix);
     }
   }
   
   public static CalcNumber fromDecimal(String str)
   {
     NumberValue decnum=new NumberValue(str, 10);
     if (currentRadix() == 10)
     {
       return decnum;
     }
     else
     {
       return new BigNumberValue(decnum.toRadixString(16), 16);
     }
   }
   
   /**
    * Setting 26 selects 0→10, 1→2, 2→8, 3→16, and any other value falls back to 10.
    */
   public static int currentRadix()
   {
     switch(Settings.getInt((byte) 26))
     {
       case 0:
         return 10;

       case 1:
         return 2;

       case 2:
         return 8;

       case 3:
         return 16;

        default:
         return 10;
     }
   }
   
   /**
    * Changes n in place and returns the same object; when setting 23 is not 1-3, n comes back
    * unchanged.
    */
   private static CalcNumber angleToRadians(CalcNumber n)
   {
    switch(Settings.getInt((byte) 23))
    {
    case 1:
      n.power(NumberValue.ZERO);
      n.shiftLeftBits(180);
      break;

    case 2:
      n.power(NumberValue.ZERO);
      n.shiftLeftBits(200);
      break;

    case 3:
      n.power(NumberValue.ZERO);
      n.setValue(2);
    }
    return n;
  }
  
   private static CalcNumber radiansToAngle(CalcNumber n)
   {
    switch(Settings.getInt((byte) 23))
    {
    case 1:
      n.setValue(180);
      n.subtract(NumberValue.ZERO);
      break;

    case 2:
      n.setValue(200);
      n.subtract(NumberValue.ZERO);
      break;

    case 3:
      n.subtract(NumberValue.ZERO);
      n.shiftLeftBits(2);
    }
    return n;
  }

  /**
   * Returns -1 when the token cannot be reduced, 1 after a binary step that removed both
   * neighbours, and 0 otherwise; evaluate uses the value to adjust its index.
   */
  private int reduce(int i) 
  {
    if(" pWXY".indexOf(op)>=0) 
    {
       // At phase 0 a literal is parsed or a stored value loaded, then any postfix q/! or a
       // following constant is folded in, and the token becomes a level-3 number.
       if(phase==0) 
       {
         switch(op) 
         {
           case 'p':
             num=new NumberValue(NumberValue.ZERO);
             break;
           
           case 'W':
             num=fromDecimal(Settings.getString((byte) 40));
             break;

           case 'X':
             num=fromDecimal(Settings.getString((byte) 41));
             break;

           case 'Y':
             num=fromDecimal(Settings.getString((byte) 42));
         }

         // Tokens made from brackets already carry num, so only literal text is parsed, in the
         // current radix.
         if(num==null && str!=null) 
         {
           num=newNumber(str, currentRadix());
         }

         if(i+1<tokens.size() && "q!".indexOf(((Expression)tokens.elementAt(i+1)).op)>=0) 
         {
           switch(((Expression)tokens.elementAt(i+1)).op) 
           {
             case '!':
               // For '!' the value is re-parsed from its own string, and only a zero result is
               // accepted; any other result makes evaluate throw.
               num.setFromString(num.toString());
               if(num.isZero()) 
               {
                 num.setZero();
               } 
               else 
               {
                 return -1;
               }
               break;
             
             case 'q':
               num.exp();
           }
           tokens.removeElementAt(i+1);
         } 
         else if(i+1<tokens.size() && " pWXY".indexOf(((Expression) tokens.elementAt(i+1)).op)>0) 
         {
           num.power(((Expression)tokens.elementAt(i+1)).resolve(i+1));
           tokens.removeElementAt(i+1);
         }
         
         op=' ';
         level=3;
       }
       else if(phase==3 && i+1<tokens.size() && " pWXY".indexOf(((Expression)tokens.elementAt(i+1)).op)==0) 
       {
         num.power(((Expression)tokens.elementAt(i+1)).resolve(i+1));
         tokens.removeElementAt(i+1);
       }
    } 
    else if("dvshtxbngmiojSHTIOJ$".indexOf(op)>=0) 
    {
       // The operand may itself be an unreduced prefix token of a lower level; resolve(i+1) then
       // reduces that token first, so a chain of prefixes is applied from right to left.
       if(i+1<tokens.size() && ((Expression)tokens.elementAt(i+1)).level<4) 
       {
         num=newNumber(((Expression)tokens.elementAt(i+1)).resolve(i+1));
         switch(op) 
         {
           case 'I':
             num.square();
             break;
           
           case 'h':
             // h, s and t pass the operand through angleToRadians first, while i, o and j pass
             // their result through radiansToAngle; both depend on setting 23.
             num.set(angleToRadians(num));
             
             num.sqrt();
             break;
             
           case 'H':
             num.doubleValue();
             break;
             
           case 'J':
             num.halve();
             break;
           
           case 's':
             num.set(angleToRadians(num));
             num.reciprocal();
             break;
             
           case 'g':
             num.truncateFraction();
             break;
             
           case 'd':
             num.toggleSign();
             break;
             
           case 't':
             num.set(angleToRadians(num));
             num.normalize();
             break;
           
           case 'S':
             num.round();
             break;
           
           case 'T':
             num.twice();
             break;
           
           case 'x':
             num.cube();
             break;
           
           case 'n':
             num.reset();
             break;
           
           case 'b':
             num.increment();
             break;
             
           case 'i':
             num.decrement();
             num.set(radiansToAngle(num));
             break;
           
           case 'm':
             num.truncate();
             break;
           
           case 'o':
             num.negate();
             num.set(radiansToAngle(num));
             break;
             
           case 'O': //abs
             num.abs();
             break;
             
           case 'j': //compl
             num.complement();
             num.set(radiansToAngle(num));
             break;
             
           case '$':
             num.floor();
             break;
           
           case 'v':
             num.ceil();
             break;
         }
         // The result stays at index i and only the operand is removed, so the method returns 0.
         op=' ';
         level=3;
         tokens.removeElementAt(i+1);
       } 
       else 
       {
         return -1;
       }
    } 
    else if("+-*/\\|&%#><VQ".indexOf(op)>=0) 
    {
       // A binary operator needs a finished number on its left (op ' ') and an operand of level
       // below 4 on its right, which may itself be reduced through resolve.
       if(i>0 && i+1<tokens.size() && ((Expression)tokens.elementAt(i+1)).level<4 && ((Expression)tokens.elementAt(i-1)).op==' ') 
       {
         num=newNumber(((Expression)tokens.elementAt(i-1)).resolve(i-1));
         switch(op) 
         {
           case '+':
             num.add(((Expression)tokens.elementAt(i+1)).resolve(i+1));
             break;
             
           case '-':
             num.min(((Expression)tokens.elementAt(i+1)).resolve(i+1));
             break;
             
           case '*':
             num.power(((Expression)tokens.elementAt(i+1)).resolve(i+1));
             break;
             
           case '&':
             num.multiply(((Expression)tokens.elementAt(i+1)).resolve(i+1));
             break;
             
           case '/':
             num.subtract(((Expression)tokens.elementAt(i+1)).resolve(i+1));
             break;
             
           case '\\':
             num.divide(((Expression)tokens.elementAt(i+1)).resolve(i+1));
             break;
             
           case 'Q':
             num.max(((Expression)tokens.elementAt(i+1)).resolve(i+1));
             break;
             
           case '|':
             num.or(((Expression)tokens.elementAt(i+1)).resolve(i+1));
             break;
             
           case '%':
             num.modulo(((Expression)tokens.elementAt(i+1)).resolve(i+1));
             break;
             
           case '>': //rshift
             // The shift cases use the right operand as an int, and '>' passes that count negated.
             num.setDigits(-((Expression)tokens.elementAt(i+1)).resolve(i+1).toInt());
             num.clearValue();
             break;
             
           case '<': //lshift
             num.setDigits(((Expression)tokens.elementAt(i+1)).resolve(i+1).toInt());
             num.clearValue();
             break;
             
           case '#': //pow
             num.lcm(((Expression)tokens.elementAt(i+1)).resolve(i+1));
             break;
             
           case 'V':
             // 'V' keeps the left value in temp, loads the right value into num, then calls gcd
             // with temp, so its operand order is reversed compared with the other cases.
             NumberValue temp=new NumberValue(num);
             num.set(((Expression)tokens.elementAt(i+1)).resolve(i+1));
             num.gcd(temp);
         }

         op=' ';
         level=3;
         // The right neighbour is removed first so that index i-1 still points at the left
         // neighbour; removing i-1 first would shift the operand into its place.
         tokens.removeElementAt(i+1);
         tokens.removeElementAt(i-1);
         return 1;
       }
       else
       {
         return -1;
       }
    }
    else
     {
       return -1;
     }
     
    return 0;
  }

  /**
   * Sweeps levels 0 to 9 left to right and reduces each token whose level equals the current
   * phase. It succeeds only if exactly one number token is left at the end.
   */
  public static CalcNumber evaluate() throws Exception 
  {
    int i, c;

    phase=0;
    while(phase<10) 
    {
       for(i=0; i<tokens.size(); i++) 
       {
         if(((Expression)tokens.elementAt(i)).level==phase) 
         {
           if((c=((Expression)tokens.elementAt(i)).reduce(i))<0)
           {
             throw new Exception("pizdec");
           }
           // After a binary step, for example at i=3, the result sits at 2; i becomes 2 and the
           // loop's i++ moves to 3, which is now the next unread token.
           i-=c;
         }
       }
       phase++;
    }

    if(tokens.size()==1 && ((Expression)tokens.elementAt(0)).op==' ') 
    {
       return ((Expression)tokens.elementAt(0)).resolve(0);
    } 
    else 
    {
       throw new Exception("pizdec");
    }
  }

  /**
   * Scans from pos to the end of the string or to a ')', builds the token list, and returns the
   * position where it stopped.
   */
  public static int tokenize(String src, int pos) throws Exception 
  {
    String OPS = " pWXYdvshtxbngmiojSHTIOJ$q!+-*/\\|&%#><VQ";
    char CH;

    int i, l;

    position=pos;

    Vector tks=new Vector();

    while(position<src.length()) 
    {
       CH=src.charAt(position);

       if((i=OPS.indexOf(CH))>=0) 
       {
         tks.addElement(new Expression(CH, precedence[i], (String)null));

       } 
       else if(CH=='(') 
       {
         // When the nested call returns, position rests on its ')' and tokens holds the bracket's
         // list, which evaluate consumes at once; tks is local, so the outer list is unaffected.
         tokenize(src, position+1);
         tks.addElement(new Expression(' ', (byte)0, evaluate()));

       } 
       else if(CH==')') 
       {
         break;
       } 
       else 
       {
         // a number runs up to the nearest operator or bracket; the '-' of an exponent does not end it
         l=src.length();
         for(i=0; i<(OPS + "()").length(); i++) 
         {
           pos=src.indexOf((OPS + "()").charAt(i), position);
           // In radix 10 a '-' right after 'E' is skipped, so "1E-5+2" ends the number at the '+'
           // (index 4) and gives "1E-5"; in other radixes E is a digit and '-' ends the number.
           while(pos>0 && currentRadix()==10 && src.charAt(pos)=='-' && src.charAt(pos-1)=='E')
           {
             pos=src.indexOf('-', pos+1);
           }
           if(pos>=0) 
           {
              if(pos<l) 
              {
                l=pos;
              }
           }
         }
         tks.addElement(new Expression(' ', (byte)0, src.substring(position, l)));
         // Set to l-1 because the position++ below moves it onto the operator.
         position=l-1;
       }

       position++;
    }

    // Assigned only after the scan, because nested bracket calls overwrite tokens while it runs.
    tokens=tks;

    return position;
  }
  
  /**
   * Walks the brackets in order of position and counts depth, stopping as soon as a ')' has no
   * matching '('. For "()" depth goes 1 then 0 and the result is true; ")(" drops to -1 and "(()"
   * ends at 1, so both give false; a string without brackets gives true.
   */
  public static boolean isBalanced(String src) 
  {
    int open=src.indexOf('(');
    int close=src.indexOf(')');
    int depth=0;
    int last;
    do
    {
       if(open!=-1 && open<close) 
       {
         depth++;
         open++;
         last=open;
       }
       else if(close!=-1 && (close<open || open==-1))
       {
         depth--;
         open=close+1;
         last=open;
       }
       else
       {
         // an opening bracket is left without any closing one
         if(open!=-1 && close==-1) 
         {
           depth++;
         }
         break;
       }
       if(depth<0) 
       {
         break;
       }
       open=src.indexOf('(', open);
       close=src.indexOf(')', last);
    }
    while(open!=-1 || close!=-1);

    if(depth==0) 
    {
       return true;
    } 
    else 
    {
       return false;
    }
  }
  
  /**
   * Searches for a small fraction num/den close to the scaled value and returns it as text with a
   * marker prefix, or null when the value is out of range. whole is read through getPrecision and
   * serves both as a precision and as a shift.
   */
  public static String toFraction(BigReal val, boolean mixed) 
  {
    BigReal r=new BigReal(val);
    int x1=1, y2=1, div, whole=0;
    int num, den;
    boolean eq;
    String result=new String();
    
    r.normalize();
    whole=r.getPrecision();
    r.set(val);
    r.setPrecision(whole);
    r.round();

    //first try to find a whole fraction
    r.scale(1000000);
    num=r.getPrecision();
    // Scaled values of 100 or less, or of 999530 or more, are rejected with null.
    if(num<=100 || num>=999530) 
    {
       return null;
    }
    
    // y2 rises each pass and x1 rises whenever den falls below num. For num=500000, y2=2 gives
    // den=500000 at once, which is 1/2; 333333 stops at y2=3, which is 1/3.
    do
    {
       y2++;
       // The loop stops before x1 reaches 2146, so 1000000*x1 is at most 2145000000, which stays
       // within the int range.
       den=(1000000*x1)/y2;
       div=den-num;
       if(div<0) 
       {
        x1++;
      }
    }
    while(div!=0 && x1<2146);
    
    num=x1;
    den=y2;
    r.setValue(num);
    r.setDenominator(den);
    r.shiftBy(whole);
    r.setFromString(r.toString());
    
    // The fraction is rebuilt and compared with the input; the result starts with "_E_" when they
    // differ and with "_" when they match.
    eq=r.isEqual(new BigReal(val.toString()));
    
    if(!eq) 
    {
       result="_E_";
    } 
    else 
    {
       result="_";
    }
    

    // When mixed is false, whole is folded into the numerator, so whole 2 with 1/3 becomes 7/3.
    if(!mixed) 
    {
       num=num + whole*den;
       whole=0;
    }
    
    if(whole!=0) 
    {
       result=result + Integer.toString(whole) + "_" + Integer.toString(num) + "/" + Integer.toString(den);
    } 
    else 
    {
       result=result + Integer.toString(num) + "/" + Integer.toString(den);
    }

    return result;
  }
}
