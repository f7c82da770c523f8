/*
 * Implicit list of physical constants. Selecting an entry inserts the chosen number as text into
 * the calculator's input, and the cancel command returns to the calculator screen. Each label and
 * its inserted value live in two separate places, the append calls and the switch, and they are
 * matched only by position.
 */
package unnamed;

import calc.Stud;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class ConstantsList extends List implements CommandListener 
{
  
  /** Creates a new instance of ConstantsList */
  public ConstantsList()
  {
    // An IMPLICIT list reports a selection as SELECT_COMMAND, which commandAction tells apart from
    // the cancel command.
    super("Константы:", List.IMPLICIT);
    
    // Order matters: each entry's position is the index that the switch in commandAction maps to
    // its value, so adding or reordering entries needs the same change there.
    append("g=9.80665", null);
    append("G=6.6725985E-11", null);
    append("Vm=0.0224141", null);
    append("Na=6.0221367E23", null);
    append("e=1.6021773E-19", null);
    append("me=9.1093898E-31", null);
    append("mp=1.672623E-27", null);
    append("mn=1.674954E-27", null);
    append("h=6.6260755E-34", null);
    append("k=1.3806581E-23", null);
    append("c=299792458", null);
    append("R=8.31441", null);
    append("Sigma=5.6703E-8", null);
    append("epsilon=8.85E-12", null);
    append("mu=1.2566371E-6", null);
    append("F=9.648456E4", null);
    
    addCommand(Settings.cancelCommand);
    setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d)
  {
    if (c == SELECT_COMMAND)
    {
      // Some inserted strings carry more digits than their labels show; for example, index 3 shows
      // 6.0221367E23 but inserts 6.022136736E23.
      String value = "";
      
      switch(getSelectedIndex())
      {
        case 0:
          value="9.80665";
          break;
          
        case 1:
          value="6.6725985E-11";
          break;
          
        case 2:
          value="0.0224141";
          break;
        
        case 3:
          value="6.022136736E23";
          break;
          
        case 4:
          value="1.602177335E-19";
          break;
        
        case 5:
          value="9.109389754E-31";
          break;
          
        case 6:
          value="1.67262311E-27";
          break;
        
        case 7:
          value="1.6749543E-27";
          break;
        
        case 8:
          value="6.62607554E-34";
          break;
        
        case 9:
          value="1.38065812E-23";
          break;
        
        case 10:
          value="299792458";
          break;
          
        case 11:
          value="8.31441";
          break;
        
        case 12:
          value="5.67032E-8";
          break;
        
        case 13:
          value="8.85418782E-12";
          break;
          
        case 14:
          value="1.256637061E-6";
          break;
        
        case 15:
          value="9.648456E4";
          break;
      }
      
      // Selecting a constant inserts it but leaves this list on screen; only a command other than
      // select switches back to the calculator.
      Stud.getCalcFace().insertValue(value);
    }
    else
    {
      Stud.setCurrentDisp(Stud.getCalcFace());
    }
    
  }
}
