/*
 * Declares callbacks that report payments, bonuses, purchases, item use, level start, finish and
 * failure, and player details. Each of the eight int constants equals 1.
 */
package com.brivavan.zergmustdie;

public interface UMGameHandler {

	int		YI_DONG			= 1;
	int		CAI_FU_TONG		= 1;
	int		LIAN_TONG		= 1;
	int		PAYPAL			= 1;
	int		DIAN_XIN		= 1;
	int		WANG_YIN		= 1;
	int		APP_STORE		= 1;
	int		ZHI_FU_BAO		= 1;

	void pay(double yuan, double coin, int ordenId);

	void pay(double cash, String item, int itemNum, double price, int ordenId);
	
	void bonus(double coin, int ordenId);

	void bonus(String item, int itemNum, double coin, int ordenId);
	
	void buy(String item, int itemNum, double coin);

	void use(String item, int itemNum, double coin);

	void startLevel(String level);

	void finishLevel(String level);

	void failLevel(String level);

	void setPlayerLevel(String level);

	void setPlayerInfo(String id, int age, int sex, String level);
}
