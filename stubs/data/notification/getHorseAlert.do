<HorseAlert><Item>result</Item><Item>change</Item></HorseAlert>
