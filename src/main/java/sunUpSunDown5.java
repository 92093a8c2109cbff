/*
 * A Processing sketch that charts sunrise and sunset times for a year for two places from one .xls
 * workbook. In setup, sheet 1 is loaded into the Amsterdam table and sheet 0 into the San
 * Francisco table. Each frame redraws the month-shaded bars, then the hour lines, then one dot per
 * day for each sunrise and sunset. Every plot maps minutes after midnight to pixels by halving
 * them. The loaders must run before draw, because draw reads their tables and titles.
 */
import de.bezier.data.XlsReader;

import processing.core.PApplet;

public class sunUpSunDown5  extends PApplet {


/*****
*
*   sunUpDown shows the hours of sunrise and subsequent sunset for various cities
*
****/


XlsReader reader;  // Library for reading Excel (.xls) files.
String title;      // Name of the city
String title1;
/**
 * Indexed [column][dayIndex]; columns 6 and 7 are filled by the loaders as hour*60+minute.
 */
int cols = 8;      // Cols 1-6 are: month -- Day 
										 // -- SunriseHour  -- SunriseMinute
										 // -- SunsetHour  --  SunsetMinute
										 // Col7 SunriseMinutes total -- Col8 Sunset minutes total
int SFextra = 0;
int rows = 365;    // Days of the year
int [][] sunAmsterdam = new int[cols][rows];
int [][] sunNewYork = new int[cols][rows];
int [][] sunAuckland = new int[cols][rows];
int [][] sunSanFrancisco  = new int[cols][rows];
int [][] sunJakarta   = new int[cols][rows];
int [][] sunMilan     = new int[cols][rows];
/**
 * Day counters for the two loaders: y for San Francisco, x for Amsterdam. Each is kept as a field,
 * so a second load call would resume at its old count.
 */
int x, y;
int earliest=500, latest=500;   // earliest sunrise and latest sunset seen, in minutes
int lastMonth=0;
int barColor = 250;
int offset = 10;   // To prevent bars hitting the left edge

public void setup()  
{
 	size(1095+offset,700);
  stroke(2);
   fill(0);
   background(255);
  smooth();
  loadAmsterdam(); 
  loadSanFrancisco();
}

public void draw()  
{
	background(255);
	monthBars();
	hourLines();
  printAmsterdam();
  printSanFrancisco();
}

public void keyPressed() {
  
  if (key == CODED) {
    if (keyCode == UP) {
       // Because SFextra/2 uses integer division, the shift changes only on every second press
       // (SFextra 3 gives 1 pixel).
       SFextra ++;
    } else if (keyCode == DOWN) {
           SFextra --;
    }
  }

}

public void loadSanFrancisco()
{
   reader = new XlsReader( this, "sunriseSunsets.xls" );
   reader.openSheet( 0 );
   reader.firstRow();
   title1 = reader.getString();
   // The first row holds the title. This call and the one at the top of the loop skip ahead, so
   // data is read from the third row onward.
   reader.nextRow();
   while( reader.hasMoreRows() && y < rows ) 
   {
    	 reader.nextRow();
    	 y++;
    	 int month = reader.getInt();
    	 sunSanFrancisco[0][y-1] = month;
    	 // A month below 1 ends the load early. The days after it keep their zeroed entries and
    	 // plot at the top edge.
    	 if (month < 1) {break;}
       reader.nextCell();
    	 sunSanFrancisco[1][y-1] = reader.getInt();
       reader.nextCell();
    	 sunSanFrancisco[2][y-1] = reader.getInt();
       reader.nextCell();
    	 sunSanFrancisco[3][y-1] = reader.getInt();
       reader.nextCell();
    	 sunSanFrancisco[4][y-1] = reader.getInt();
       reader.nextCell();
    	 sunSanFrancisco[5][y-1] = reader.getInt();
    	 int mRise = sunSanFrancisco[2][y-1]*60 +sunSanFrancisco[3][y-1];
    	 int mSet = sunSanFrancisco[4][y-1]*60 +sunSanFrancisco[5][y-1];
    	 sunSanFrancisco[6][y-1] = mRise;  
    	 sunSanFrancisco[7][y-1] = mSet;
    	 if (mRise<earliest){earliest=mRise;}
    	 if (mSet>latest){latest=mSet;}
  }   

  }

public void printSanFrancisco()
{
	 for (int i = 0; i < rows; i++) {
  	 float mRiseCoord, mSetCoord;
  	 // The integer division happens before widening to float: 7:45 is 465 minutes, which plots at
  	 // y 232.
  	 mRiseCoord = sunSanFrancisco[6][i] / 2 ;
  	 mSetCoord = sunSanFrancisco[7][i] / 2 ;
     fill(200, 0, 0);
     stroke(200, 0, 0);
    // Each day is 3 pixels wide. Day 0 lands at x 10 and day 364 at x 1102, inside the 1105-pixel
    // window.
    ellipse((i*3)+offset, mRiseCoord, 1, 1);
    ellipse((i*3)+offset, mSetCoord, 1, 1);
    text(title1, 300+offset, 10);
    fill(0, 0, 200);
     stroke(0, 0, 200);
    ellipse((i*3)+offset, mRiseCoord+(SFextra/2), 1, 1);
    ellipse((i*3)+offset, mSetCoord+(SFextra/2), 1, 1);
     noStroke();
     text("ideal " + title1, 600+offset, 10);
  }
    
}

public void hourLines()
{
	for (int i = 1; i < 24; i++)
  {
    stroke(255);
    // At 30 pixels per hour, these lines match the minutes/2 scale of the dots: hour 8 sits at y
    // 240.
    line(offset,i*60/2,width,i*60/2);
    noStroke();
    fill(0, 100, 100);
    text(i,5,(i*60)/2+2);
    stroke(0);
    fill(0);
  }
}

public void monthBars()
{
	for (int i = 0; i < rows; i++) {
   // Bar shade depends on the month
   barColor = 128+(sunAmsterdam[0][i])*10;
   fill(barColor);
   noStroke();
   // The bars start at y 30, leaving room for the titles drawn at y 10.
   rect((i*3)+offset,30,4,height);
   fill(0);
   stroke(2);
  }
}
    
public void loadAmsterdam()
{
    reader = new XlsReader( this, "sunriseSunsets.xls" );
    reader.openSheet( 1 );
    reader.firstRow();
    title = reader.getString();
    reader.nextRow();
    while( reader.hasMoreRows() && x < rows ) 
    {
     	 reader.nextRow();
     	 x++;
     	 int month = reader.getInt();
     	 sunAmsterdam[0][x-1] = month;
     	 if (month < 1) {break;}
        reader.nextCell();
     	 sunAmsterdam[1][x-1] = reader.getInt();
        reader.nextCell();
     	 sunAmsterdam[2][x-1] = reader.getInt();
        reader.nextCell();
     	 sunAmsterdam[3][x-1] = reader.getInt();
        reader.nextCell();
     	 sunAmsterdam[4][x-1] = reader.getInt();
        reader.nextCell();
     	 sunAmsterdam[5][x-1] = reader.getInt();
     	 int mRise = sunAmsterdam[2][x-1]*60 +sunAmsterdam[3][x-1];
     	 int mSet = sunAmsterdam[4][x-1]*60 +sunAmsterdam[5][x-1];
     	 sunAmsterdam[6][x-1] = mRise;
     	 sunAmsterdam[7][x-1] = mSet;
     	 if (mRise<earliest){earliest=mRise;}
     	 if (mSet>latest){latest=mSet;}
   }   
}

public void printAmsterdam()
{
	
  for (int i = 0; i < rows; i++)
  {
    float mRiseCoord, mSetCoord;
    mRiseCoord = sunAmsterdam[6][i] / 2 ;
    mSetCoord = sunAmsterdam[7][i] / 2 ;
     fill(0, 100, 0);
     stroke(0, 100, 0);
    ellipse((i*3)+offset, mRiseCoord, 1, 1);
    ellipse((i*3)+offset, mSetCoord, 1, 1);
    text(title, offset, 10);
 }
} 
  static public void main(String[] passedArgs) {
    // Any command-line arguments are appended after the sketch name.
    String[] appletArgs = new String[] { "--full-screen", "--bgcolor=#666666", "--stop-color=#cccccc", "sunUpSunDown5" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
